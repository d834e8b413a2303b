/*
 * Covers the main screen under Robolectric: the pack grid, the filter chips, likes, opening packs
 * and the settings rows. Each test launches MainActivity through the harness and taps views.
 * tearDown empties StoreStandIn's purchases so store state from one test does not reach the next.
 * chip finds a chip by its display name in MainFragment's filter list, so it follows that list's
 * order rather than fixed positions; an unknown title gives position -1, and row then fails on the
 * missing holder.
 */
package com.bribevex.bribevex

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @After
    fun tearDown() {
        StoreStandIn.purchases.clear()
    }

    private fun MainActivity.chip(title: String) {
        val chips = screen().requireView().findViewById<RecyclerView>(R.id.filtersRecyclerView)
        val position = (screen() as MainFragment).filters.indexOfFirst { it.displayName == title }
        chips.row(position).performClick()
        idle()
    }

    @Test
    fun startShowsThePackGridAndRestoresPurchasesSilently() {
        // Owned before launch, so the restore that runs during launch finds it.
        ownInStore(BillingClient.SkuType.SUBS, "xyz.bribevex.screenkitplusweekly")

        val activity = launch()

        assertEquals(R.id.main, activity.destination())
        assertEquals("Nude Photo Aesthetic", activity.list().row(0).text(R.id.title))
        assertSame(activity, PurchaseManager.shared.activity)
        assertTrue(PurchaseManager.shared.isRewardedAdReady())
        assertTrue(PurchaseManager.shared.isSubscribed)
        // The launch restore shows no toast, unlike the settings row that restores on request.
        assertNull(lastToast())
    }

    @Test
    fun gridHidesSeasonalAndMalePacksAndBadgesPacksNotOnTheDevice() {
        val grid = launch().list()

        // The grid leaves out halloween and xmas packs; male packs are already gone from
        // PacksList.packs.
        val expected = PacksList.packs.count {
            !it.appIconCategories.contains(Pack.Category.halloween) && !it.appIconCategories.contains(Pack.Category.xmas)
        }
        assertEquals(expected, grid.adapter!!.itemCount)
        // Pack 0 is bundled, so it has no download badge. Pack 2 is not bundled, so it carries
        // one, and its new badge stays INVISIBLE.
        assertEquals(View.GONE, grid.row(0).findViewById<View>(R.id.downloadBadge).visibility)
        assertEquals("Minimalist White Exclusive", grid.row(2).text(R.id.title))
        assertEquals(View.VISIBLE, grid.row(2).findViewById<View>(R.id.downloadBadge).visibility)
        assertEquals(View.INVISIBLE, grid.row(2).findViewById<View>(R.id.newBadgeView).visibility)
    }

    @Test
    fun chipsReloadTheGridMoveTheHighlightAndLabelNewPacks() {
        val activity = launch()
        val chips = activity.screen().requireView().findViewById<RecyclerView>(R.id.filtersRecyclerView)

        // The XMAS chip lists xmas packs with a themed new badge, while the New chip's badge reads
        // plain NEW.
        activity.chip("XMAS \uD83C\uDF84")
        assertEquals("Elegant XMAS", activity.list().row(0).text(R.id.title))
        assertEquals("NEW \uD83C\uDF84", activity.list().row(0).text(R.id.newBadgeText))
        activity.chip("New")
        assertEquals("NEW", activity.list().row(0).text(R.id.newBadgeText))

        activity.chip("Anime")
        val anime = PacksList.packs.count { it.appIconCategories.contains(Pack.Category.anime) }
        assertEquals(anime, activity.list().adapter!!.itemCount)
        // The selected chip (Anime, at position 6) has the dark background and the others the
        // light one.
        val chipColor = { position: Int -> (chips.row(position) as CardView).cardBackgroundColor.defaultColor }
        assertEquals(Color.rgb(34, 34, 34), chipColor(6))
        assertEquals(Color.rgb(238, 238, 238), chipColor(0))

        activity.chip("Favorites")
        // An empty favorites list shows noResultsLabel.
        assertEquals(0, activity.list().adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.screen().requireView().findViewById<View>(R.id.noResultsLabel).visibility)
    }

    @Test
    fun likingAPackCountsItShowsItUnderFavoritesAndSurvivesARestart() {
        val activity = launch()

        // The like raises the shown count to 9126 and switches the icon to its selected drawable.
        activity.list().row(0).findViewById<View>(R.id.likeButton).performClick()
        idle()

        val row = activity.list().row(0)
        assertEquals("9126", row.text(R.id.likesCount))
        val icon = row.findViewById<ImageView>(R.id.likeIcon).drawable
        assertEquals(R.drawable.ic_like_button_selected, shadowOf(icon).createdFromResId)
        activity.chip("Favorites")
        assertEquals(1, activity.list().adapter!!.itemCount)

        // A second launch builds a new activity; finding the pack still under Favorites shows the
        // like was stored.
        val restarted = launch()
        restarted.chip("Favorites")
        assertEquals("Nude Photo Aesthetic", restarted.list().row(0).text(R.id.title))
    }

    @Test
    fun openingABundledPackShowsItsPreviewAndAMissingPackReportsTheFailedDownload() {
        val activity = launch()

        // Row 2 is not bundled and the harness blocks the network. The download fails with two
        // toasts, and the app stays on main.
        activity.list().row(2).findViewById<View>(R.id.holderView).performClick()
        idle()
        assertTrue(ShadowToast.showedToast("Failed"))
        assertEquals("Can't load pack", lastToast())
        assertEquals(R.id.main, activity.destination())

        activity.list().row(0).findViewById<View>(R.id.holderView).performClick()
        idle()
        assertEquals(R.id.livePreviewFragment, activity.destination())
        // The preview receives the pack's folder name as its folder_name argument.
        assertEquals("NudePhotoAesthetic", activity.screen().requireArguments().getString("folder_name"))
    }

    @Test
    fun settingsRowsRestorePurchasesAndOpenTheirLinks() {
        val activity = launch()
        activity.click(R.id.menu_button)
        assertEquals(R.id.settings, activity.destination())
        val rows = activity.list()
        // opened taps a row and returns the data of the activity it started.
        val opened = { position: Int -> rows.row(position).performClick(); lastStartedIntent()!!.data.toString() }

        // Row 0 restores purchases with a toast. Rows 1 to 6 open the mail, store rating, terms,
        // privacy, social page and credits links.
        rows.row(0).performClick()
        idle()
        assertEquals("Purchases were restored", lastToast())
        assertEquals("mailto:support@mail.example?subject=BribeVex&body=OS Android", opened(1))
        assertEquals("market://details?id=com.bribevex.bribevex", opened(2))
        assertEquals("https://www.appsite.example/terms/", opened(3))
        assertEquals("https://www.appsite.example/privacy/", opened(4))
        assertEquals("https://www.instagram.com/example.app/", opened(5))
        assertEquals("https://www.appsite.example/credits/", opened(6))

        // Without a store app the rating link falls back to the web page.
        val web = "https://play.google.com/store/apps/details?id=com.bribevex.bribevex"
        // A browser is registered for the web page only. With checkActivities(true), Robolectric
        // throws when no activity resolves an intent, so the market link fails and the app opens
        // the web page instead.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertEquals(web, opened(2))

        // Row 7 opens the help screen.
        rows.row(7).performClick()
        idle()
        assertEquals(R.id.helpFragment, activity.destination())
    }
}
