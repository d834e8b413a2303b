package com.bribevex.bribevex

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Remote config is read once per process, when AppState is first made: this class's JVM is that process. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @After
    fun tearDown() {
        System.clearProperty("remoteconfig.file")
    }

    @Test
    fun remoteConfigExcludesPacksTurnsAdsOffAndSetsTheAdUnit() {
        val config = File.createTempFile("remote-config", ".json")
        config.writeText("""{"excluded_packs": ["NudePhotoAesthetic"], "disable_all_ads": true, "rewarded_ad_id": "ca-app-pub-1/2"}""")
        System.setProperty("remoteconfig.file", config.path)

        launch()
        // The values arrive after the first grid is built; from the next start on the pack is left out.
        val activity = launch()

        assertEquals(setOf("NudePhotoAesthetic"), AppState.current.excludedPacks)
        assertEquals("Beige Rose Gold Glitter", activity.list().row(0).text(R.id.title))
        assertEquals("ca-app-pub-1/2", AppState.current.adMobRewardApID)
        AppState.current.didCancelPurchaseOffer = true
        assertFalse(AppState.current.showAds)
    }
}
