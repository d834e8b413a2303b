/*
 * Checks the pack rules of StorageProvider.shared, PacksList, AppState and UserDefaults against
 * the bundled pack data. setUp launches the app before each test. Tests that point remote config
 * at a temporary JSON file through the remoteconfig.file property rely on tearDown clearing it, so
 * later tests read no file.
 */
package com.bribevex.bribevex

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PackRulesTest {
    /**
     * A getter, so each use reads the current shared instance.
     */
    private val storage get() = StorageProvider.shared

    @Before
    fun setUp() {
        launch()
    }

    @After
    fun tearDown() {
        System.clearProperty("remoteconfig.file")
    }

    private fun List<Pack>.folders() = map { it.folderName }

    @Test
    fun preferredAndNewPacksComeFirstEachGroupByLikesWithTiesByNameDescending() {
        // Making RedTheme a preferred theme moves it ahead of every pack outside the leading
        // groups.
        UserDefaults.standard.set(mutableSetOf("RedTheme"), "PreferredPackThemes")

        val packs = storage.getPacks().folders()

        // The xmas packs lead, ordered by likes and then by name descending.
        assertEquals(listOf("ElegantXMAS", "XMASAbstract", "NeonXMAS", "CandyXMAS"), packs.take(4))
        // RedTheme has the fewest likes of the preferred group, yet precedes every other pack.
        assertEquals(packs.indexOf("NudePhotoAesthetic") - 1, packs.indexOf("RedTheme"))
    }

    @Test
    fun categoryFiltersCombineAndOnlyAllKeepsPacksWithoutCategories() {
        // Several categories combine: a pack must carry all of them.
        val animeAndCute = storage.getPacks(categories = arrayOf(Pack.Category.anime, Pack.Category.cute))
        assertTrue(animeAndCute.folders().contains("BTS"))
        assertTrue(animeAndCute.all { it.appIconCategories.containsAll(listOf(Pack.Category.anime, Pack.Category.cute)) })

        // all keeps RedTheme, which the xmas filter does not. Given together with another
        // category, all adds nothing.
        assertTrue(storage.getPacks(categories = arrayOf(Pack.Category.all)).folders().contains("RedTheme"))
        assertFalse(storage.getPacks(categories = arrayOf(Pack.Category.xmas)).folders().contains("RedTheme"))
        assertEquals(storage.getPacks(categories = arrayOf(Pack.Category.anime)).folders(),
            storage.getPacks(categories = arrayOf(Pack.Category.all, Pack.Category.anime)).folders())
    }

    @Test
    fun aestheticWidgetNameAndExclusionFiltersDropPacksWithoutAMatch() {
        // Aesthetic and widget-category filters keep only packs that carry the requested value.
        val neutral = storage.getPacks(aesthetics = arrayOf(WidgetItem.Aesthetic.neutral))
        assertTrue(neutral.folders().contains("NudePhotoAesthetic"))
        assertTrue(neutral.all { it.aesthetics.contains(WidgetItem.Aesthetic.neutral) })

        val red = storage.getPacks(widgetCategories = arrayOf(WidgetItem.Category.red))
        assertTrue(red.folders().contains("RedTheme"))
        assertTrue(red.all { it.widgetCategories.contains(WidgetItem.Category.red) })

        val mint = storage.getPack("Mint")!!
        // names selects packs by folder, and excluding removes any listed Pack; here that is Mint,
        // which leaves RedTheme.
        assertEquals(listOf("RedTheme"), storage.getPacks(names = arrayOf("RedTheme", "Mint"), excluding = listOf(mint)).folders())
    }

    @Test
    fun packsListDropsMalePacksAndTagsALikedPackOncePerRead() {
        assertTrue(PacksList.packs.none { it.appIconCategories.contains(Pack.Category.male) })
        // getPack returns null for MinimalistExclusive.
        assertNull(storage.getPack("MinimalistExclusive"))

        // After a fresh read, the liked pack has 256 likes and exactly one favorites category,
        // even though getPack reads the list again.
        storage.getPack("RedTheme")!!.isLiked = true
        PacksList.packs
        val liked = storage.getPack("RedTheme")!!

        assertEquals(256, liked.likes)
        assertEquals(1, liked.appIconCategories.count { it == Pack.Category.favorites })
        assertEquals(listOf("RedTheme"), storage.getPacks(categories = arrayOf(Pack.Category.favorites)).folders())
        liked.isLiked = false
        assertFalse(storage.getPack("RedTheme")!!.isLiked)
    }

    @Test
    fun excludedPacksLeaveEveryListAndAMalformedRemoteValueKeepsTheStoredSet() {
        // An excluded folder is gone from both getPack and getPacks.
        AppState.current.excludedPacks = mutableSetOf("RedTheme")
        assertNull(storage.getPack("RedTheme"))
        assertFalse(storage.getPacks().folders().contains("RedTheme"))

        val config = File.createTempFile("remote-config", ".json")
        System.setProperty("remoteconfig.file", config.path)
        // A string where a list is expected leaves the stored set as it was, while a list replaces
        // it and brings RedTheme back. A new AppState reloads the remote value, and idle lets it
        // apply.
        config.writeText("""{"excluded_packs": "RedTheme"}""")
        Firebase.remoteConfig.fetchAndActivate()
        AppState()
        idle()
        assertEquals(setOf("RedTheme"), AppState.current.excludedPacks)

        config.writeText("""{"excluded_packs": ["Mint"]}""")
        Firebase.remoteConfig.fetchAndActivate()
        AppState()
        idle()
        assertEquals(setOf("Mint"), AppState.current.excludedPacks)
        assertTrue(storage.getPacks().folders().contains("RedTheme"))
    }

    @Test
    fun packContentsComeFromItsBundledFolders() {
        val pack = storage.getPack("NudePhotoAesthetic")!!
        // The 8 icons and 2 wallpapers come from the pack's bundled folders. RedTheme has none
        // bundled, so it is not downloaded.
        assertEquals(8, pack.icons.size)
        assertFalse(pack.icons.contains("Packs/NudePhotoAesthetic/Icons/News.png"))
        assertEquals(2, pack.wallpapers.size)
        assertTrue(pack.isDownloaded)
        assertFalse(pack.isLightTheme)
        assertTrue(storage.getPack("BeigeRoseGoldGlitter")!!.isLightTheme)
        assertFalse(storage.getPack("RedTheme")!!.isDownloaded)
    }

    @Test
    fun userDefaultsKeepsEachTypeAndNullRemovesTheKey() {
        val defaults = UserDefaults.standard
        defaults.set("text", "s")
        defaults.set(7, "i")
        defaults.set(true, "b")
        defaults.set(mutableSetOf("x", "y"), "set")
        assertEquals("text", defaults.string("s"))
        assertEquals(7, defaults.integer("i"))
        assertTrue(defaults.bool("b"))
        assertEquals(setOf("x", "y"), defaults.stringArray("set"))

        // Setting null removes the key, so string reads null. A Long stored under an integer key
        // reads back as 0.
        defaults.set(null, "s")
        defaults.set(5L, "i")
        assertNull(defaults.string("s"))
        assertEquals(0, defaults.integer("i"))
    }
}
