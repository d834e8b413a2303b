/*
 * Models one pack and finds its icons, widgets and wallpapers by listing asset folders under
 * "Packs/<folderName>/", returning each entry as an asset-relative path. Whether a pack counts as
 * downloaded depends only on that icon listing being non-empty. The liked flag is written as a set
 * to StorageProvider and read back as a string array from UserDefaults, keyed by folder name in
 * both. Light theme is decided by whether the folder name is in a fixed list.
 */
package com.bribevex.bribevex

import java.io.IOException
import java.util.ArrayList

class Pack(val displayName: String, val folderName: String, val isPaid: Boolean, var likes: Int, val appIconCategories: ArrayList<Category>, var aesthetics: ArrayList<WidgetItem.Aesthetic>, var widgetCategories: ArrayList<WidgetItem.Category>) {

    /**
     * Worked out on every read from the icon listing, so a missing icon folder, or one holding
     * only filtered names, reads as not downloaded.
     */
    val isDownloaded: Boolean get() {
        return icons.isNotEmpty()
    }

    var isLiked: Boolean
        set(value) {
            // Starts from a mutable copy of the stored set, or an empty set when none is stored,
            // then assigns the whole set back.
            val likedPacks = StorageProvider.shared.likedPacks?.toMutableSet() ?: mutableSetOf()
            if (value) likedPacks.add(folderName) else likedPacks.remove(folderName)
            StorageProvider.shared.likedPacks = likedPacks
        }
        get() {
            // Gives false when no array is stored under the key.
            val likedPacks = UserDefaults.standard.stringArray(forKey = R.string.liked_packs_key)
            return likedPacks?.contains(this.folderName) ?: false
        }

    /**
     * For folder "Foo", an entry "a.png" becomes "Packs/Foo/Icons/a.png"; a null context or
     * listing gives an empty list.
     */
    val icons: List<String> get() {
        val path = "Packs/$folderName/Icons"
        return UserDefaults.standard.context
            ?.assets
            ?.list(path)
            ?.filter {
                // The entry name without its extension is compared case-insensitively, so
                // "News.png" is dropped.
                !listOf("APP STORE", "FACETIME", "NEWS", "TV").contains(it.substringBeforeLast(".").uppercase())
            }
            ?.map { "$path/$it" }
            ?: listOf()
    }

    /**
     * Lists entries the same way as icons but filters no names; declares the IOException the asset
     * listing can throw.
     */
    val widgets: List<String> @Throws(IOException::class) get() {
        val path = "Packs/$folderName/Widgets"
        return UserDefaults.standard.context
            ?.assets
            ?.list(path)
            ?.map { "$path/$it" }
            ?: listOf()
    }

    val wallpapers: List<String> get() {
        val path = "Packs/$folderName/Wallpapers"
        return UserDefaults.standard.context
            ?.assets
            ?.list(path)
            ?.map { "$path/$it" }
            ?: listOf()
    }

    private var lightTheme: Boolean = false

    fun setLightTheme(value: Boolean) {
        this.lightTheme = value
    }

    val isLightTheme: Boolean get() {
        val darkThemeFolders = listOf(
            "MothersDayFlowers",
            "MarbleRoseGold",
            "PinkTheme",
            "Classico",
            "WhiteMinimalist",
            "White",
            "MinimalistWhiteExclusive",
            "Valentines",
            "NudePhotoAesthetic",
            "NeutralNude",
            "WhiteLettering",
            "WhiteBeige",
            "CreamLettering",
            "ElegantGreen",
            "AutumnAesthetic",
            "RoseGoldGlitter",
            "GlitterGoldWhite",
            "MeantGirlTheme",
            "CandyCute",
            "ILOVEFRIENDS",
            "BeigeBlueGlitter",
            "MarbleRoseGold",
            "BlueMintAesthetic",
            "Hologram",
            "IAmCute",
            "PinkTheme",
            "BohoAbstract",
            "LightYellow",
            "XMASCute",
            "NewYearTheme",
            "XMASMinimalist",
        )
        // True only when the folder name is absent from the list above, so "Classico" gives false.
        return !darkThemeFolders.contains(this.folderName)
    }

    enum class Category {
        all,
        favorites,
        new_,
        free,
        anime,
        classics,
        minimalist,
        neutral,
        neon,
        abstract_,
        pastel,
        photo,
        glitter,
        solidColor,
        scrapbook,
        cottagrecore,
        nature,
        fall,
        boho,
        amongUs,
        harryPotter,
        kawaii,
        cute,
        gold,
        retro,
        celebration,
        halloween,
        thanksgiving,
        blackFriday,
        xmas,
        male,
    }
}
