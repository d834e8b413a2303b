/*
 * Finds where each pack's files live, and lists packs from PacksList filtered and ordered for
 * display. pathToPack looks first in the app's own assets and then in three Play asset packs.
 * downloadPack falls back to fetching the on-demand pack, and a state listener reports to the
 * callbacks stored by the most recent downloadPack call. The single shared instance reads contexts
 * from PurchaseManager and UserDefaults when it is created, so both must be set up before shared
 * is first touched.
 */
package com.bribevex.bribevex

import android.content.res.AssetManager
import android.widget.Toast
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.assetpacks.AssetPackStatus
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.FilenameUtils

class StorageProvider {
    companion object {

        val shared = StorageProvider()
    }

    /**
     * Asset pack names, tried in this order by pathToPack; downloadPack fetches only the last one.
     */
    private val installTimePath = "install_time_assets"
    private val fastFollowPath = "fast_follow_assets"
    private val onDemandPath = "on_demand_assets"
    var arguments: HashMap<String, Any> = hashMapOf()
    private lateinit var assetManager: AssetManager
    private lateinit var assetPackManager: AssetPackManager

    init {
        val context =
            PurchaseManager.shared.activity.createPackageContext("com.bribevex.bribevex", 0)
        assetManager = context.assets
        assetPackManager =
            AssetPackManagerFactory.getInstance(UserDefaults.standard.context)
    }

    /**
     * Null when the pack has no location on the device, which the Play asset pack API reports for
     * packs not yet installed; otherwise it joins the pack's assets folder with the relative path.
     */
    private fun getAbsoluteAssetPath(assetPack: String, relativeAssetPath: String): String? {

        val assetPackLocation = assetPackManager.getPackLocation(assetPack) ?: return null
        return FilenameUtils.concat(assetPackLocation.assetsPath(), relativeAssetPath)
    }

    /**
     * Stored as a string set in UserDefaults; it reads null when nothing was stored, and assigning
     * null clears the key.
     */
    var likedPacks: Set<String>?
        get() = UserDefaults.standard.stringArray(R.string.liked_packs_key)
        set(value) {
            UserDefaults.standard.set(value, R.string.liked_packs_key)
        }

    fun pathToPack(pack: Pack): String? {
        val packFolder = "Packs/${pack.folderName}"
        // Lists only the top level of Packs, so this checks the folder name alone; a null listing
        // counts as absent.
        val contains = UserDefaults.standard.context.assets.list("Packs")?.contains(pack.folderName) ?: false
        var path: String? = if (contains) "file:///android_asset/$packFolder" else null
        if (path == null) {
            path = getAbsoluteAssetPath(installTimePath, packFolder)
            if (path == null) {
                path = getAbsoluteAssetPath(fastFollowPath, packFolder)
                if (path == null) {
                    path = getAbsoluteAssetPath(onDemandPath, packFolder)
                }
            }
        }
        return path
    }

    fun getPack(folderName: String?): Pack? {
        return PacksList.packs.firstOrNull { it.folderName == folderName }
    }

    /**
     * Preferred packs come first: those named in the stored PreferredPackThemes set or tagged
     * new_. Example: B with 1 like and tagged new_ sorts before A with 5 likes that is not
     * preferred.
     */
    fun getPacks(): List<Pack> {
        val packs = PacksList.packs
        val preferred: MutableList<String> = mutableListOf()
        (UserDefaults.standard.stringArray("PreferredPackThemes")
            ?: mutableSetOf()).forEach { preferred.add(it) }
        packs.forEach {
            if (it.appIconCategories.contains(Pack.Category.new_) && !preferred.contains(it.folderName)) {
                preferred.add(it.folderName)
            }
        }

        // Returns true when a should be ordered before b
        return packs.toMutableList().sort { a, b ->
            if (preferred.contains(a.folderName) == preferred.contains(b.folderName)) {
                // Within the same group, more likes come first. Ties go by folderName in
                // descending order, so "b" precedes "a".
                a.likes > b.likes || (a.likes == b.likes && a.folderName.compareTo(b.folderName) > 0)
            }
            else {
                preferred.contains(a.folderName)
            }
        }

    }

    /**
     * Percent-encodes slashes and plus signs so the whole item path is one object name: "a/b+c"
     * becomes a%2Fb%2Bc.
     */
    fun firebasePathForItem(item: String): String {
        return "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/${
            item.replace("/", "%2F").replace("+", "%2B")
        }?alt=media"
    }

    /**
     * Starts from the ordered getPacks() result. For categories, a tagged pack must hold every
     * requested category except all, and an untagged pack survives only when the filter is exactly
     * [all]. For widgetCategories and aesthetics, a pack must hold every listed value, and packs
     * with none are dropped. Example: categories [all, male] keep a pack tagged [male, new_] and
     * drop one tagged [new_].
     */
    fun getPacks(
        names: Array<String> = emptyArray(),
        categories: Array<Pack.Category> = emptyArray(),
        aesthetics: Array<WidgetItem.Aesthetic> = emptyArray(),
        widgetCategories: Array<WidgetItem.Category> = emptyArray(),
        excluding: List<Pack> = listOf()
    ): List<Pack> {
        // The lambda yields true for a pack to drop. An empty filter array applies no filtering,
        // and excluding is matched by folderName only.
        var packs = getPacks().removeAll {
            var remove =
                (names.isNotEmpty() && !names.contains(it.folderName))

            if (categories.isNotEmpty()) {
                var validPack = false
                if (it.appIconCategories.isNotEmpty()) {
                    validPack = true;
                    for (category in categories) {
                        // all acts as a wildcard that any tagged pack satisfies.
                        if (category != Pack.Category.all)
                            validPack = validPack && it.appIconCategories.contains(category)
                        if (!validPack)
                            break
                    }
                    remove = remove || !validPack;
                } else {
                    // Only the one-element filter [all] lets an untagged pack through, so [all,
                    // male] drops it.
                    remove = remove || !categories.contains(Pack.Category.all) || categories.count() != 1

                }
            }

            if (widgetCategories.isNotEmpty()) {
                if (it.widgetCategories.isNotEmpty()) {
                    var validPack = true;
                    for (category in widgetCategories) {
                        validPack = validPack && it.widgetCategories.contains(category)
                        if (!validPack)
                            break
                    }
                    remove = remove || !validPack;
                } else {
                    remove = true

                }
            }

            return@removeAll if (aesthetics.isNotEmpty()) {
                if (it.aesthetics.isNotEmpty()) {
                    var validPack = true;
                    for (aesthetic in aesthetics) {
                        validPack = validPack && it.aesthetics.contains(aesthetic)
                        if (!validPack)
                            break
                    }
                    remove || !validPack;
                } else {
                    true

                }
            } else remove
        }.removeAll {
            it.folderName in excluding.map { item -> item.folderName }
        }
        // A stored value above 0 reorders the filtered list, so the preferred grouping no longer
        // decides the order; a key that was never set reads as 0 and keeps it.
        if (UserDefaults.standard.integer("UserGender") > 0) {

            // Packs in the male category first, then by likes
            packs = packs.toMutableList().sort { a, b ->
                val aIsMale =
                    a.appIconCategories.contains(Pack.Category.male)
                val bIsMale =
                    b.appIconCategories.contains(Pack.Category.male)

                if (!aIsMale && bIsMale) false
                else if (aIsMale && !bIsMale) true
                else a.likes > b.likes
            }
        }
        return packs
    }

    fun downloadPack(
        pack: Pack,
        progress: (progress: Float) -> Unit,
        completion: (pack: Pack?) -> Unit
    ) {
        // A pack already reachable completes at once with the same object. Otherwise only the
        // on-demand pack is fetched, and once the fetch ends the pack completes if it is now
        // reachable, else with null.
        if (pathToPack(pack=pack) == null) {
            // These fields are shared, and a later downloadPack call replaces them, so from then
            // on updates reach only the newer callbacks.
            downloadProgress = progress
            // pathToPack runs again after the fetch ends, so a failed fetch passes null, and so
            // does a completed one that leaves the pack unreachable.
            downloadCompletion = { completion(if (pathToPack(pack = pack) == null) null else pack) }
            // Registered on every call and removed only on COMPLETED or FAILED.
            assetPackManager.registerListener(assetPackStateUpdateListener)

            assetPackManager.fetch(arrayListOf(onDemandPath))
        } else {
            completion(pack)
        }
    }

    // The callbacks of the last download started, which the state listener reports to.
    private var downloadProgress: (progress: Float) -> Unit = { }
    private var downloadCompletion: () -> Unit = { }

    /**
     * Shows a short toast for each handled status; statuses not listed here fall through the when
     * and do nothing.
     */
    private val assetPackStateUpdateListener: AssetPackStateUpdateListener = AssetPackStateUpdateListener { packState ->
        when (packState.status()) {
            AssetPackStatus.PENDING -> Toast.makeText(
                UserDefaults.standard.context,
                "Pending",
                Toast.LENGTH_SHORT
            ).show()

            AssetPackStatus.DOWNLOADING -> {
                val totalBytes = packState.totalBytesToDownload()
                // A percentage, not a fraction: 50 of 200 bytes gives 25.0. The division is in
                // Double, so a zero total yields NaN or infinity instead of throwing.
                val progress = (packState.bytesDownloaded() * 100.0) / totalBytes

                Toast.makeText(
                    UserDefaults.standard.context,
                    "Downloading ${progress}",
                    Toast.LENGTH_SHORT
                ).show()
                downloadProgress(progress.toFloat())

            }

            AssetPackStatus.COMPLETED -> {
                Toast.makeText(
                    UserDefaults.standard.context,
                    "Downloaded",
                    Toast.LENGTH_SHORT
                ).show()
                // Unregistered before completion runs, so later state updates no longer reach
                // these callbacks.
                assetPackManager.unregisterListener(assetPackStateUpdateListener)
                downloadCompletion()
            }

            AssetPackStatus.FAILED -> {
                Toast.makeText(
                    UserDefaults.standard.context,
                    "Failed",
                    Toast.LENGTH_SHORT
                ).show()
                assetPackManager.unregisterListener(assetPackStateUpdateListener)
                downloadCompletion()
            }
        }
    }
}
