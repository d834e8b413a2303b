/*
 * Tests the purchase offer screen and PurchaseManager.shared against StoreStandIn's products and
 * purchases. setUp loads three products: a weekly subscription with a 3-day trial, one with a
 * 2-week trial, and a lifetime in-app product with an original price. tearDown empties purchases,
 * turns billingFlowBuys off and clears the remote config file. AppState.current.showAds depends on
 * a cancelled offer, a ready rewarded ad, no subscription and the remote switch, as the ads test
 * shows case by case.
 */
package com.bribevex.bribevex

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.StoreStandIn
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
class PurchaseTest {
    /**
     * Product ids as the store and PurchaseManager know them. halloweenPacks is only ever owned
     * and has no product details.
     */
    private val weeklyTrial = "xyz.bribevex.screenkitplusweeklytrial"
    private val weekly = "xyz.bribevex.screenkitplusweekly"
    private val lifetime = "xyz.bribevex.bribevex.unlockall"
    private val halloweenPacks = "xyz.bribevex.bribevex.unlockhalloweenpacks"

    @Before
    fun setUp() {
        // The store's products are loaded once, when the app first connects in this JVM.
        StoreStandIn.products.clear()
        // Refilled before each test, so the list is the same whichever test connects first.
        StoreStandIn.products += SkuDetails(weeklyTrial, BillingClient.SkuType.SUBS, "$3.49", subscriptionPeriod = "P1W", freeTrialPeriod = "P3D")
        StoreStandIn.products += SkuDetails(weekly, BillingClient.SkuType.SUBS, "$4.99", subscriptionPeriod = "P1W", freeTrialPeriod = "P2W")
        StoreStandIn.products += SkuDetails(lifetime, BillingClient.SkuType.INAPP, "$7.99", originalPrice = "$8.99")
    }

    @After
    fun tearDown() {
        StoreStandIn.purchases.clear()
        StoreStandIn.billingFlowBuys = false
        System.clearProperty("remoteconfig.file")
    }

    private fun MainActivity.openPromo(): View {
        click(R.id.promoButton)
        idle(300)
        return screen().requireView()
    }

    private fun View.alpha(id: Int) = findViewById<View>(id).alpha

    @Test
    fun purchaseScreenShowsStorePricesMovesTheSelectionAndRecordsACancel() {
        val activity = launch()
        // Reset so the close and continue-with-ads checks below both start without a cancel.
        AppState.current.didCancelPurchaseOffer = false
        val promo = activity.openPromo()

        assertEquals(R.id.purchasePromoFragment, activity.destination())
        // The P3D trial and P1W period are spelled out. The lifetime label shows the original
        // price of $8.99, not the $7.99 price.
        assertEquals("3 days free, then $3.49/week", promo.text(R.id.option1PriceLabel))
        assertEquals("$8.99 Lifetime", promo.text(R.id.option2PriceLabel))
        // Option 1 starts selected. The selected option is at full alpha, the other at 0.3.
        assertEquals(listOf(1f, 0.3f), listOf(promo.alpha(R.id.option1CardView), promo.alpha(R.id.option2CardView)))
        activity.click(R.id.option2CardView)
        assertEquals(listOf(0.3f, 1f), listOf(promo.alpha(R.id.option1CardView), promo.alpha(R.id.option2CardView)))
        activity.click(R.id.option1CardView)
        assertEquals(1f, promo.alpha(R.id.option1CardView))

        val carousel = promo.findViewById<RecyclerView>(R.id.recyclerView)
        // The carousel reports Int.MAX_VALUE items and starts at a position of at least 1,000,000,
        // far from both ends.
        assertEquals(Int.MAX_VALUE, carousel.adapter!!.itemCount)
        assertTrue((carousel.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= 1000000)
        activity.click(R.id.termsOfUseButton)
        assertEquals("https://www.appsite.example/terms/", lastStartedIntent()!!.data.toString())
        activity.click(R.id.privacyPolicyButton)
        assertEquals("https://www.appsite.example/privacy/", lastStartedIntent()!!.data.toString())
        activity.click(R.id.restorePurchaseButton)
        assertEquals("Purchases were restored", lastToast())

        // Both the close button and continueWithAdsLabel return to main and set
        // didCancelPurchaseOffer.
        activity.click(R.id.closeButton)
        assertEquals(R.id.main, activity.destination())
        assertTrue(AppState.current.didCancelPurchaseOffer)
        AppState.current.didCancelPurchaseOffer = false
        activity.openPromo()
        activity.click(R.id.continueWithAdsLabel)
        assertEquals(R.id.main, activity.destination())
        assertTrue(AppState.current.didCancelPurchaseOffer)
    }

    @Test
    fun continueBuysTheSelectedOfferAndTheScreenClosesOnlyForASubscriber() {
        val activity = launch()
        activity.openPromo()

        // With billingFlowBuys off, the flow buys nothing and the screen stays.
        activity.click(R.id.continueButton)
        idle()
        assertEquals(R.id.purchasePromoFragment, activity.destination())
        assertFalse(PurchaseManager.shared.isSubscribed)

        // Now the flow buys the selected weekly-trial option. The purchase is acknowledged and the
        // screen closes.
        StoreStandIn.billingFlowBuys = true
        activity.click(R.id.continueButton)
        idle()
        assertEquals(R.id.main, activity.destination())
        assertTrue(PurchaseManager.shared.isSubscribed)
        assertEquals(setOf(weeklyTrial), PurchaseManager.shared.purchasedProducts)
        assertTrue(StoreStandIn.purchases.getValue(BillingClient.SkuType.SUBS).single().isAcknowledged)

        // For a subscriber, navigating to the offer bounces straight back to main.
        activity.host().navController.navigate(R.id.action_main_to_purchasePromoFragment)
        idle()
        assertEquals(R.id.main, activity.destination())
    }

    @Test
    fun restoreStoresOwnedProductsAndPackPurchasesAloneDoNotSubscribe() {
        // An owned halloween pack and a pending lifetime purchase: only the purchased product is
        // recorded, and neither makes a subscription.
        ownInStore(BillingClient.SkuType.INAPP, halloweenPacks)
        ownInStore(BillingClient.SkuType.INAPP, lifetime, Purchase.PurchaseState.PENDING)
        launch()

        assertEquals(setOf(halloweenPacks), PurchaseManager.shared.purchasedProducts)
        assertFalse(PurchaseManager.shared.isSubscribed)
        assertNull(lastToast())

        ownInStore(BillingClient.SkuType.SUBS, weekly)
        // An explicit restore adds the new subscription and, unlike the launch restore, shows a
        // toast.
        PurchaseManager.shared.restorePurchases()
        idle()
        assertEquals(setOf(halloweenPacks, weekly), PurchaseManager.shared.purchasedProducts)
        assertTrue(PurchaseManager.shared.isSubscribed)
        assertEquals("Purchases were restored", lastToast())
    }

    @Test
    fun priceStringsSpellOutTrialAndPeriod() {
        launch()
        val manager = PurchaseManager.shared
        // P2W reads as 2 weeks. An in-app product gives its original price alone, and a product
        // without details gives null.
        assertEquals("3 days free, then $3.49/week", manager.getPriceString(weeklyTrial))
        assertEquals("2 weeks free, then $4.99/week", manager.getPriceString(weekly))
        assertEquals("$8.99", manager.getPriceString(lifetime))
        assertNull(manager.getPriceString(halloweenPacks))
    }

    @Test
    fun adsShowOnlyAfterACancelledOfferToANonSubscriberWithAnAdReadyAndAdsEnabled() {
        launch()
        val state = AppState.current
        // After launch an ad is ready and there is no subscription, so a cancelled offer alone
        // turns ads on.
        state.didCancelPurchaseOffer = true
        assertTrue(state.showAds)

        state.didCancelPurchaseOffer = false
        assertFalse(state.showAds)
        state.didCancelPurchaseOffer = true

        // Showing the ad uses it up, so showAds stays false until idle runs what makes an ad ready
        // again.
        PurchaseManager.shared.showRewardedAd("item") { _, _ -> }
        assertFalse(state.showAds)
        idle()
        assertTrue(state.showAds)

        PurchaseManager.shared.isSubscribed = true
        assertFalse(state.showAds)
        PurchaseManager.shared.isSubscribed = false

        val config = File.createTempFile("remote-config", ".json")
        // The remote disable_all_ads switch turns ads off. Clearing the file and fetching again
        // restores the default for later tests.
        config.writeText("""{"disable_all_ads": true}""")
        System.setProperty("remoteconfig.file", config.path)
        Firebase.remoteConfig.fetchAndActivate()
        assertFalse(state.showAds)
        System.clearProperty("remoteconfig.file")
        Firebase.remoteConfig.fetchAndActivate()
    }

    @Test
    fun subscribersHaveEverythingUnlockedOthersOnlyWhatTheyUnlocked() {
        launch()
        val manager = PurchaseManager.shared
        val unlocks = mutableListOf<Boolean>()
        // The callback reports the unlock at once, and only that asset path becomes unlocked.
        manager.showRewardedAd("Packs/Mint/Icons/Phone.png") { unlocked, _ -> unlocks += unlocked }
        assertEquals(listOf(true), unlocks)
        assertTrue(manager.isUnlocked("Packs/Mint/Icons/Phone.png"))
        assertFalse(manager.isUnlocked("Packs/Mint/Icons/Mail.png"))

        // Halloween and xmas pack purchases do not unlock this icon; the lifetime product does.
        manager.purchasedProducts = mutableSetOf(halloweenPacks, "xyz.bribevex.bribevex.unlockxmaspacks")
        assertFalse(manager.isUnlocked("Packs/Mint/Icons/Mail.png"))
        manager.purchasedProducts = mutableSetOf(halloweenPacks, lifetime)
        assertTrue(manager.isUnlocked("Packs/Mint/Icons/Mail.png"))
    }
}
