/*
 * Drives the installer flow end to end under Robolectric. Each test launches MainActivity through
 * the harness, opens the first bundled pack's live preview or installer, taps views and moves the
 * main looper's clock, then checks the navigation destination, list rows, toasts and system
 * services. setUp registers Phone and Camera launcher apps so the installer can match icons to
 * them. tearDown empties StoreStandIn's purchases so an owned subscription does not reach the next
 * test. A test that needs a subscriber must call subscribe before launch, because the purchase
 * restore runs during launch.
 */
package com.bribevex.bribevex

import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StoreStandIn
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InstallerTest {
    @Before
    fun setUp() {
        // These labels match the Camera and Phone icons to apps. They also produce the packages
        // com.example.phone and com.example.camera, and the shortcut test checks the second.
        installLauncherApp("Phone")
        installLauncherApp("Camera")
    }

    @After
    fun tearDown() {
        StoreStandIn.purchases.clear()
    }

    /**
     * Records the weekly subscription in the store. It only takes effect if called before launch,
     * whose restore reads the store.
     */
    private fun subscribe() = ownInStore(BillingClient.SkuType.SUBS, "xyz.bribevex.screenkitplusweekly")

    /** Opens the bundled pack at the given grid position in the live preview. */
    private fun MainActivity.openPreview(position: Int = 0): MainActivity {
        // row scrolls the grid so the holder exists. idle(300) gives the navigation to the preview
        // time to finish before screen() is read.
        list().row(position)
            .findViewById<View>(R.id.holderView).performClick()
        idle(300)
        return this
    }

    private fun MainActivity.openInstaller(): IconInstallerFragment {
        // The Easy Install button on pack 0's preview leads to the installer, so every installer
        // test works on that pack's 8 icons and 2 wallpapers.
        openPreview().click(R.id.easyInstallButton)
        return screen() as IconInstallerFragment
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Robolectric's drawable shadow records the resource id a drawable was inflated from, so a
     * row's state can be compared with R.drawable ids.
     */
    private fun ImageView.resource() = shadowOf(drawable).createdFromResId

    @Test
    fun livePreviewShowsThePackOnAMockHomeScreenScrollsItsPagesAndTogglesItsToolbar() {
        val activity = launch().openPreview(1)
        val view = activity.screen().requireView()
        val preview = view.findViewById<LivePreview>(R.id.livePreview)
        val pager = preview.findViewById<RecyclerView>(R.id.recyclerView)

        assertEquals("Beige Rose Gold Glitter", view.text(R.id.title))
        assertNotNull(preview.findViewById<ImageView>(R.id.wallpaperImageView).drawable)
        listOf(R.id.dockIcon1, R.id.dockIcon2, R.id.dockIcon3, R.id.dockIcon4)
            .forEach { assertNotNull(preview.findViewById<ImageView>(it).drawable) }
        // Each pager item is a page with its own inner RecyclerView of icons, as the nested row
        // lookup below shows, and this pack fills two.
        assertEquals(2, pager.adapter!!.itemCount)
        val label = pager.row(0).findViewById<RecyclerView>(R.id.recyclerView).row(0).findViewById<TextView>(R.id.title)
        assertEquals("Maps", label.text.toString())
        assertEquals(Color.WHITE, label.currentTextColor)

        val toolbar = view.findViewById<View>(R.id.toolbar)
        val page = { (pager.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
        // At 2.5 s the toolbar has hidden itself and the pager has moved to page 1. At 4 s in
        // total it is back on page 0, so the automatic scroll cycles through the pages.
        idle(2500)
        assertEquals(View.GONE, toolbar.visibility)
        assertEquals(1, page())
        idle(1500)
        assertEquals(0, page())
        // A tap on the preview brings the hidden toolbar back.
        preview.performClick()
        idle(300)
        assertEquals(View.VISIBLE, toolbar.visibility)
        activity.click(R.id.backButton)
        assertEquals(R.id.main, activity.destination())
    }

    @Test
    fun iconsTabMatchesIconsToAppsAndAssignsAnAppFromTheSheet() {
        val activity = launch()
        val installer = activity.openInstaller()

        // Icon names are file names without folder or extension. Camera and Phone, the two with
        // installed apps from setUp, come first, then the rest in name order.
        assertEquals(listOf("Camera", "Phone", "Calendar", "Clock", "Mail", "Messages", "Photos", "Settings"),
            installer.icons.map { it.icon.substringAfterLast('/').substringBefore('.') })
        assertEquals(listOf("Camera", "Phone"), installer.icons.mapNotNull { it.appInfo?.label })
        assertEquals("INSTALL 8 ICONS", activity.screen().requireView().text(R.id.downloadButtonTitle))
        val locked = activity.list().row(0)
        // For a non-subscriber the first row is locked: only selectionView shows, and tapping it
        // goes to the purchase offer.
        assertEquals(listOf(false, false, true),
            listOf(R.id.changeAppIconButton, R.id.unlockWithAdButton, R.id.selectionView).map { locked.shown(it) })
        assertEquals(View.INVISIBLE, locked.findViewById<View>(R.id.selectAppImageView).visibility)
        locked.findViewById<View>(R.id.selectionView).performClick()
        idle(300)
        assertEquals(R.id.purchasePromoFragment, activity.destination())
        // Back returns to the installer, so the same fragment's list is used again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        // Row 2 is Calendar, which has no installed app; tapping its icon opens the app chooser as
        // a bottom sheet.
        activity.list().row(2).findViewById<View>(R.id.originalIcon).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val apps = sheet.findViewById<RecyclerView>(R.id.recyclerView)!!
        val search = sheet.findViewById<EditText>(R.id.editTextView)!!
        // Only the Phone label can contain these letters, so the single hit shows that the filter
        // ignores letter case.
        search.setText("PHO")
        idle()
        assertEquals(1, apps.adapter!!.itemCount)
        search.setText("")
        // The longer wait lets the restored list lay out all its rows, so childCount equals the
        // number of installed apps.
        idle(1000)
        assertEquals(AppInfo.installedApps.size, apps.childCount)
        // Picking Camera closes the sheet and binds Camera to the Calendar icon.
        apps.row(AppInfo.installedApps.indexOfFirst { it.label == "Camera" }).performClick()
        idle()

        assertFalse(sheet.isShowing)
        // screen() is read again after the sheet has closed, to check the fragment's current
        // icons.
        val calendar = (activity.screen() as IconInstallerFragment).icons.first { it.icon.endsWith("Calendar.png") }
        assertEquals("Camera", calendar.appInfo!!.label)
    }

    @Test
    fun wallpapersTabSelectsAWallpaperAndSendsANonSubscriberToThePurchaseScreen() {
        val activity = launch()
        activity.openInstaller()
        // secondOption is the wallpapers tab.
        activity.click(R.id.secondOption)

        // Pack 0 bundles two wallpapers. The first starts selected, and a tap moves the single
        // selection.
        assertEquals(2, activity.list().adapter!!.itemCount)
        assertEquals(R.drawable.ic_download_item_selected, activity.list().row(0).findViewById<ImageView>(R.id.selectionImageView).resource())
        activity.list().row(1).performClick()
        idle()
        assertEquals(R.drawable.ic_download_item_unselected, activity.list().row(0).findViewById<ImageView>(R.id.selectionImageView).resource())
        assertEquals(R.drawable.ic_download_item_selected, activity.list().row(1).findViewById<ImageView>(R.id.selectionImageView).resource())
        assertEquals("INSTALL WALLPAPER", activity.screen().requireView().text(R.id.downloadButtonTitle))

        // Without a subscription, installing the selected wallpaper opens the purchase offer
        // instead.
        activity.click(R.id.downloadButton)
        assertEquals(R.id.purchasePromoFragment, activity.destination())
    }

    @Test
    fun installingAnUnlockedWallpaperFallsBackToTheBundledImageWhenOffline() {
        subscribe()
        val activity = launch()
        activity.openInstaller()
        // For a subscriber the download button is hidden on the icons tab.
        assertEquals(View.GONE, activity.screen().requireView().findViewById<View>(R.id.downloadButtonHolder).visibility)
        activity.click(R.id.secondOption)

        activity.click(R.id.downloadButton)
        // The result only arrives after real time passes. The http download fails through the
        // harness's offline handler, and the bundled image is used instead. Each attempt sleeps 20
        // ms and then idles so the posted toast can show, giving up after about 1 s (50 × 20 ms).
        for (attempt in 0 until 50) {
            if (lastToast() != null) break
            Thread.sleep(20)
            idle()
        }

        assertEquals("Wallpaper was set", lastToast())
        val manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
        // Robolectric's WallpaperManager shadow keeps the set bitmap per flag, so a non-null
        // system bitmap shows the install happened.
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun iconPreviewPinsAShortcutToTheChosenAppUnderItsLabel() {
        subscribe()
        val activity = launch()
        activity.openInstaller()
        // Row 2 (Calendar) has no app, so even for a subscriber it shows no selection. Its
        // change-app button leaves the app on the installer.
        val withoutApp = activity.list().row(2)
        assertFalse(withoutApp.shown(R.id.selectionView))
        withoutApp.findViewById<View>(R.id.changeAppIconButton).performClick()
        idle()
        assertEquals(R.id.iconInstallerFragment, activity.destination())

        // Row 0 is Camera, which is matched to an app, so the same button opens the icon preview.
        activity.list().row(0).findViewById<View>(R.id.changeAppIconButton).performClick()
        idle()
        assertEquals(R.id.iconPreviewFragment, activity.destination())
        val view = activity.screen().requireView()
        assertEquals("Camera", view.text(R.id.appNameLabel))
        // The typed name replaces the label in the preview at once.
        view.findViewById<EditText>(R.id.editTextView).setText("My Camera")
        assertEquals("My Camera", view.text(R.id.appNameLabel))
        activity.click(R.id.changeIconButton)

        assertEquals("Camera app icon was changed", lastToast())
        val manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)
        // The pinned shortcut launches com.example.camera, the package installLauncherApp built
        // from the label, and carries the typed label.
        val pinned = manager.pinnedShortcuts.single()
        assertEquals("com.example.camera", pinned.intent!!.component!!.packageName)
        assertEquals("My Camera", pinned.shortLabel.toString())
    }

    @Test
    fun helpTopicsOpenTheirPagesAndTheInstallerKeepsEveryIconOnReturn() {
        val activity = launch()
        activity.openInstaller()
        // The segmented control is tapped first; helpButton then opens the help screen.
        activity.click(R.id.segmentedControl)
        activity.click(R.id.helpButton)
        assertEquals(R.id.helpFragment, activity.destination())

        val topics = activity.screen().requireView().findViewById<RecyclerView>(R.id.helpRecyclerView)
        // opened taps a topic row and returns the latest started intent. Topics 0 to 2 open web
        // pages, while topic 3 starts a chooser whose EXTRA_INTENT holds a mail request with one
        // recipient.
        val opened = { position: Int -> topics.row(position).performClick(); lastStartedIntent()!! }
        assertEquals("https://www.appsite.example/setup-guide/app-icons/", opened(0).data.toString())
        assertEquals("https://www.appsite.example/widgets/", opened(1).data.toString())
        assertEquals("https://www.appsite.example/wallpaper/", opened(2).data.toString())
        val request = opened(3).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("support@mail.example", request.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // Contact us likewise wraps an ACTION_SEND mail in a chooser, with a different single
        // recipient.
        activity.click(R.id.contactUsButton)
        val contact = lastStartedIntent()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, contact.action)
        assertEquals("info@app.example", contact.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        // Coming back from help, the installer still lists all 8 icons.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(8, activity.list().adapter!!.itemCount)
    }

    @Test
    fun rewardedAdsUnlockAnIconAndAWallpaperOnceThePurchaseOfferWasClosed() {
        val activity = launch()
        activity.openInstaller()
        // Opening the offer from a locked row and closing it marks the offer as cancelled, which
        // is one condition for showing ads.
        activity.list().row(0).findViewById<View>(R.id.selectionView).performClick()
        idle(300)
        activity.click(R.id.closeButton)

        // With ads on, the download button offers to unlock all icons, and locked rows show the ad
        // button instead of the selection overlay.
        assertEquals("UNLOCK ALL ICONS", activity.screen().requireView().text(R.id.downloadButtonTitle))
        assertEquals(listOf(false, true, false),
            listOf(R.id.changeAppIconButton, R.id.unlockWithAdButton, R.id.selectionView).map { activity.list().row(0).shown(it) })
        // Watching the ad stores the icon's asset path under UnlockedItems. The row then shows the
        // change-app button, while row 1 stays locked.
        activity.list().row(0).findViewById<View>(R.id.unlockWithAdButton).performClick()
        idle()
        assertEquals(setOf("Packs/NudePhotoAesthetic/Icons/Camera.png"), UserDefaults.standard.stringArray("UnlockedItems"))
        assertEquals(listOf(true, false, false),
            listOf(R.id.changeAppIconButton, R.id.unlockWithAdButton, R.id.selectionView).map { activity.list().row(0).shown(it) })
        assertFalse(activity.list().row(1).shown(R.id.changeAppIconButton))

        activity.click(R.id.secondOption)
        // On the wallpapers tab, row 1 offers a free unlock with an ad, and after the ad it shows
        // the unlocked mark.
        assertEquals(listOf(true, false), listOf(R.id.freeWithAdsButton, R.id.unlockedView).map { activity.list().row(1).shown(it) })
        activity.list().row(1).findViewById<View>(R.id.freeWithAdsButton).performClick()
        idle()
        assertEquals(listOf(false, true), listOf(R.id.freeWithAdsButton, R.id.unlockedView).map { activity.list().row(1).shown(it) })
    }

    @Test
    fun leavingAScreenBeforeItsDelayedCallbacksAndAnimationEndsRunKeepsTheAppOnTheScreenItWentBackTo() {
        val activity = launch()
        // Small steps of the clock, so that frames and animation ends come in between.
        val wait = { millis: Int -> repeat(millis / 50) { idle(50) } }
        // back waits 1 s after each back press, in 20 steps of 50 ms.
        val back = { activity.onBackPressedDispatcher.onBackPressed(); wait(1000) }

        // Waiting 3 s lets the preview hide its toolbar. The tap and 800 ms then leave the
        // toolbar's animation and delayed callbacks pending when back is pressed.
        activity.openPreview()
        wait(3000)
        activity.click(R.id.livePreview)
        idle(800)
        back()
        assertEquals(R.id.main, activity.destination())

        // Back after only 50 ms leaves the grid-to-preview navigation unfinished.
        activity.list().row(0).findViewById<View>(R.id.holderView).performClick()
        idle(50)
        back()
        assertEquals(R.id.main, activity.destination())

        // Opening and closing the offer, then waiting, must not move the app off main.
        activity.click(R.id.promoButton)
        activity.click(R.id.closeButton)
        wait(1000)
        assertEquals(R.id.main, activity.destination())

        activity.openInstaller()
        activity.click(R.id.secondOption)
        // A non-subscriber's wallpaper install opens the offer. Closing it after 500 ms must
        // return to the installer and stay there for 3 s.
        activity.click(R.id.downloadButton)
        wait(500)
        activity.click(R.id.closeButton)
        wait(3000)
        assertEquals(R.id.iconInstallerFragment, activity.destination())
    }

    @Test
    fun livePreviewPagesSplitTheIconsAndLabelDarkThemesBlack() {
        launch()
        val icons = (1..30).map { "Packs/Dark/Icons/App$it.png" }
        // With 30 icons, 3 rows give 3 pages and 5 rows give 2. This fits pages of rows × 4 icons:
        // ceil(30/12) = 3 and ceil(30/20) = 2.
        val pages = LivePreview.IconPagesAdapter(icons, false, RuntimeEnvironment.getApplication())
        pages.numberOfRows = 3
        assertEquals(3, pages.itemCount)
        pages.numberOfRows = 5
        assertEquals(2, pages.itemCount)

        val lastPage = LivePreview.IconsAdapter(icons, false, RuntimeEnvironment.getApplication())
        // offset 2 fits 12 icons per page, so the page starts at index 24 (2 × 12) and holds the
        // last 6 icons. Its first label, App25, is the file name without folder or extension. With
        // false as the second argument the label is black.
        lastPage.offset = 2
        assertEquals(6, lastPage.itemCount)
        val holder = lastPage.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        lastPage.bindViewHolder(holder, 0)
        assertEquals("App25", holder.title.text.toString())
        assertEquals(Color.BLACK, holder.title.currentTextColor)
    }
}
