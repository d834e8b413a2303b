/*
 * Wraps Google Play Billing and rewarded AdMob ads behind one shared instance that keeps
 * entitlements in UserDefaults.standard. Building that instance creates the billing client,
 * connects it, fetches product details into skuDetailsMap and starts loading a rewarded ad.
 * purchaseProduct launches the billing flow and parks its completion in updateListeners, which the
 * purchase listener drains when Play reports back. restorePurchases rebuilds the stored product
 * set from both the in-app and the subscription queries. isUnlocked combines the derived
 * subscription flag with items unlocked by watching ads, and activity must be assigned before
 * purchasing, showing an ad or restoring, since all three use it.
 */
package com.bribevex.bribevex

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/// This Class handles all payment related stuff

class PurchaseManager {
    /**
     * Built once in the constructor; every query, flow launch and acknowledgement goes through
     * this client.
     */
    private var billingClient: BillingClient
    lateinit var activity: Activity
    /**
     * Callbacks waiting for the next purchase update; the billing listener runs every one and then
     * replaces the list, so each fires at most once.
     */
    private var updateListeners: MutableList<() -> Unit> = mutableListOf()
    /**
     * Filled asynchronously once billing setup succeeds and keyed by SKU ID, so getProduct returns
     * null for any ID whose details haven't arrived.
     */
    private val skuDetailsMap: HashMap<String, SkuDetails> = HashMap()
    /**
     * Non-null only while an ad is loaded and not yet shown; isRewardedAdReady reports exactly
     * this.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Pack-only SKUs; the purchasedProducts setter treats any stored ID outside this list as
     * granting the subscription flag.
     */
    lateinit var packsPurchaseIDs: List<String>


    // MARK: - Singleton Initializer
    constructor() {
        // The listener receives the results of flows started by purchaseProduct.
        billingClient = BillingClient.newBuilder(UserDefaults.standard.context)
            .enablePendingPurchases()
            .setListener { billingResult: BillingResult, list: MutableList<Purchase>? ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    // Starts from the stored set so earlier purchases are kept; new SKUs are
                    // merged in and nothing is removed here.
                    var newPurchases = shared.purchasedProducts

                    // Every purchase in the update is acknowledged, but only those in the
                    // PURCHASED state add their SKUs.
                    list.forEach { purchase ->
                        if ((purchase.purchaseState == Purchase.PurchaseState.PURCHASED)) {
                            purchase.skus.forEach { sku ->
                                newPurchases.add(sku)
                            }
                        }

                        // Acknowledge the purchase.
                        verifyPurchase(purchase = purchase)
                    }

                    // Writing through the setter also recomputes isSubscribed from the merged set.
                    shared.purchasedProducts = newPurchases
                }

                // Runs whatever the response code, so a cancelled or failed flow still dismisses
                // the progress dialog and calls the caller's completion.
                updateListeners.forEach { listener ->
                    listener()
                }

                // A fresh list means a later update won't run these callbacks again.
                updateListeners = mutableListOf()

            }
            .enablePendingPurchases()
            .build()

        // Assigned before anything reads it through the purchasedProducts setter.
        packsPurchaseIDs = listOf(unlockHalloweenPacks, unlockThanksgivingPacks, unlockBlackFridayPacks,
            unlockXMASPacks)

        // Connection and ad loading both finish asynchronously, after the constructor has
        // returned.
        connectToGooglePlayBilling() // Connect to Google Play Billing
        loadRewardedAD() // Load Rewarded Ads
    }

    /**
     * Acknowledges by token; the result callback is empty, so the outcome is neither checked nor
     * retried.
     */
    private fun verifyPurchase(purchase: Purchase) {
        val purchaseToken = purchase.purchaseToken

        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) {  }
    }

    // MARK: - Billing Functions
    private fun connectToGooglePlayBilling() {
        // On success this fetches product details; on disconnect it reconnects straight away,
        // which repeats the detail queries once setup succeeds again.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    querySKUDetails()
                }
            }
            override fun onBillingServiceDisconnected() {
                connectToGooglePlayBilling();
            }
        });
    }
    /**
     * Sends two independent queries, one for one-time products and one for subscriptions, both
     * writing into skuDetailsMap in no fixed order.
     */
    private fun querySKUDetails() {
        val skuDetailsParams =
            SkuDetailsParams.newBuilder()
                .setSkusList(mutableListOf(unlockAll5USD, unlockAll10USD,
                    unlockAll30USD, unlockAllPlusHalloween, unlockAllPlusThanksgiving,
                    unlockAllPlusBlackFriday, unlockAllPlusXMAS, unlockHalloweenPacks,
                    unlockThanksgivingPacks, unlockBlackFridayPacks, unlockXMASPacks))
                .setType(BillingClient.SkuType.INAPP)
                .build()

        // IDs that Play doesn't return simply stay absent from the map.
        billingClient.querySkuDetailsAsync(skuDetailsParams){ billingResult, skuDetailsList ->
            if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                skuDetailsList.forEach {
                    skuDetailsMap[it.sku] = it
                }
            }
        }


        val subsSkuDetailsParams =
            SkuDetailsParams.newBuilder()
                .setSkusList(mutableListOf(subscriptionID, subscriptionPromoID, subscriptionSpecialOfferID,
                    subscriptionMonthlyID, subscriptionWeeklyID, subscriptionWeeklyTrialID))
                .setType(BillingClient.SkuType.SUBS)
                .build()

        // Subscription details land in the same map, so getPriceString tells the two kinds apart
        // by product.type.
        billingClient.querySkuDetailsAsync(subsSkuDetailsParams){ billingResult, skuDetailsList ->
            if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                skuDetailsList!!.forEach {
                    skuDetailsMap[it.sku] = it
                }
            }
        }
    }
    /**
     * Returns null for unknown IDs or before the detail queries have returned.
     */
    fun getProduct(identifier: String):SkuDetails? {
        return skuDetailsMap[identifier]
    }
    /**
     * Launches the flow, shows a progress dialog and registers a listener that, on the next
     * purchase update, dismisses it and calls completion.
     */
    fun purchaseProduct(productID: String, completion: () -> Unit) {
        // With no loaded details no flow can start, and completion is not called.
        if (getProduct(productID) == null) {

            return
        }

        if (skuDetailsMap.size > 0) {
            val flowParams = getProduct(productID)?.let {
                BillingFlowParams.newBuilder()
                    .setSkuDetails(it)
                    .build()
            }
            val responseCode = flowParams?.let { billingClient.launchBillingFlow(activity, it) }

            val progressDialog = ProgressDialog(activity)
            progressDialog.setTitle("Purchasing product")
            progressDialog.setMessage("Please wait...")
            progressDialog.show()
            // The dialog is closed only from this listener, so it stays up until Play sends a
            // purchase update.
            updateListeners.add {
                // Posting to the main looper runs the dismissal and the completion on the UI
                // thread, whichever thread calls the listener.
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post {
                    progressDialog.dismiss()
                    completion()
                }
            }
        }
    }

    // MARK: - Ads Functions
    private fun loadRewardedAD() {
        // Uses the ad unit ID from AppState.current; the result arrives later in the callback,
        // which sets or clears the shared instance's ad.
        val adRequest = AdRequest.Builder().build()
        val rewardedAdID = AppState.current.adMobRewardApID;
        RewardedAd.load(UserDefaults.standard.context, rewardedAdID, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                shared.rewardedAd = null
            }

            override fun onAdLoaded(p0: RewardedAd) {
                shared.rewardedAd = p0
            }
        })
    }
    /**
     * With no ad loaded this does nothing and calls no completion, so check isRewardedAdReady
     * first. Otherwise completion gets true and the item once the reward is earned, or false and
     * the item if the ad fails to show or is closed without a reward.
     */
    fun showRewardedAd(itemToUnlock: String, completion: (isUnlocked: Boolean, failedItemId: String?) -> Unit) {
        if (rewardedAd != null) {
            // Captured by both callbacks; it tells the dismissal handler whether the reward
            // callback already ran.
            var isRewarded = false
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    loadRewardedAD() // Preload Ad.
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    completion(false, itemToUnlock)
                }

                override fun onAdDismissedFullScreenContent() {
                    // Closing the ad before its reward leaves the item locked.
                    if (!isRewarded) completion(false, itemToUnlock)
                    // Cleared before reloading, so isRewardedAdReady returns false until the new
                    // load callback sets it.
                    shared.rewardedAd = null
                    loadRewardedAD() // Preload Ad.
                }
            }
            // The reward callback adds the item to the stored unlocked set, then reports success.
            rewardedAd!!.show(activity){ reward: RewardItem? ->
                isRewarded = true
                // The getter returns a new set each time, so the changed copy has to be assigned
                // back for the unlock to be kept.
                val unlockedItems = this.unlockedItems
                unlockedItems.add(itemToUnlock)
                this.unlockedItems = unlockedItems
                completion(true, itemToUnlock)
            }
        }
    }
    fun isRewardedAdReady():Boolean {
        return rewardedAd != null
    }

    // MARK: - Unlock Features Functions
    fun isUnlocked(item: String): Boolean {
        // A subscription unlocks every item; without one, the item must be in the ad-unlocked set.
        return isSubscribed || unlockedItems.contains(item)
    }
    /**
     * Not cached: every read turns the stored "UnlockedItems" array into a new set, and every
     * write replaces it whole.
     */
    private var unlockedItems: MutableSet<String>
        get() {
            return UserDefaults.standard.stringArray("UnlockedItems")?.toMutableSet() ?: mutableSetOf()
        }
        set(value) {
            UserDefaults.standard.set(value, "UnlockedItems")
        }

    // MARK: - Subscription Functions
    var isSubscribed: Boolean
        get() {
            return UserDefaults.standard.bool("IsSubscribed")
        }
        set(value) {
            UserDefaults.standard.set(value, "IsSubscribed")
        }
    /**
     * Stored under "Purchases"; each read gives a new set, so callers must assign it back for
     * changes to stick.
     */
    var purchasedProducts: MutableSet<String>
        get() {
            return UserDefaults.standard.stringArray("Purchases")?.toMutableSet() ?: mutableSetOf()
        }
        set(value) {
            // Example: {unlockHalloweenPacks} leaves the flag false, while adding unlockAll5USD,
            // which is not a pack ID, sets it true. Any non-pack ID counts, one-time unlocks
            // included, and an empty set clears it.
            isSubscribed = false
            value.forEach { productID ->
                if (!packsPurchaseIDs.contains(productID)) {
                    isSubscribed = true
                    return@forEach
                }
            }
            // The flag is written before the set itself.
            UserDefaults.standard.set(value, "Purchases")
        }
    /**
     * Replaces purchasedProducts with Play's current records instead of merging, so IDs absent
     * there are dropped. silently suppresses both the dialog and the toast.
     */
    fun restorePurchases(silently:Boolean = false) {
        // Shared by both async callbacks, each of which adds its PURCHASED SKUs.
        var newPurchases = mutableSetOf<String>()
        var inAppsRestored = false
        var subsRestored = false

        val progressDialog = ProgressDialog(activity)
        progressDialog.setTitle("Restoring purchases")
        progressDialog.setMessage("Please wait...")
        if (!silently) {
            progressDialog.show()
        }

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { responseCode, list ->
            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                list.forEach {
                    if ((it.purchaseState == Purchase.PurchaseState.PURCHASED)) {
                        it.skus.forEach { sku ->
                            newPurchases.add(sku)
                        }
                    }
                }
                // Whichever query finishes second sees the other's flag set and does the write,
                // dismissal and toast; if either reports a non-OK code, purchasedProducts is not
                // written.
                inAppsRestored = true
                if (subsRestored) {
                    purchasedProducts = newPurchases
                    progressDialog.dismiss();
                    if (!silently) {
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post {
                            Toast.makeText(activity, "Purchases were restored",Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }

        // Mirrors the in-app branch; the same two flags let the final step run only after both
        // queries have succeeded.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { responseCode, list ->
            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                list.forEach {
                    if ((it.purchaseState == Purchase.PurchaseState.PURCHASED)) {
                        it.skus.forEach { sku ->
                            newPurchases.add(sku)
                        }
                    }

                }
                subsRestored = true
                if (inAppsRestored) {
                    purchasedProducts = newPurchases
                    progressDialog.dismiss();
                    if (!silently) {
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post {
                            Toast.makeText(activity, "Purchases were restored",Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    // MARK: - Helper Functions
    fun getPriceString(productID: String): String? {
        // Subscriptions render as trial plus recurring price: freeTrialPeriod "P3D",
        // subscriptionPeriod "P1W" and price "$2.99" give "3 days free, then $2.99/week". Other
        // products give originalPrice, and the result is null when no details are loaded.
        var price:String? = null
        val product = getProduct(productID)
        if (product != null) {
            if (product.type == BillingClient.SkuType.SUBS) {
                val trialDuration = extractPeriod(product.freeTrialPeriod)
                val period = extractPeriod(product.subscriptionPeriod)
                price = "$trialDuration free, then ${product.price}/$period"
            } else {
                price = product.originalPrice
            }
        }
        return price
    }
    /**
     * Turns a period such as "P1W" into words: the first run of digits is the count and the text
     * after the last run of digits is the unit.
     */
    private fun extractPeriod(period: String): String {
        var num = Regex("[0-9]+").find(period)?.value
        if (num != null) {
            // For "P3D" the split yields ["P", "D"], so the unit is "D"; letters with no mapping
            // below stay as they are.
            var unit = Regex("[0-9]+").split(period).last()
            when (unit) {
                "Y" -> unit = "year"
                "W" -> unit = "week"
                "D" -> unit = "day"
            }

            // A count of 1 gives only the unit ("P1W" gives "week"); any other count gives the
            // count plus the unit with an "s" ("P3D" gives "3 days").
            if (num != "1") {
                num += " $unit" + "s"
            } else {
                num = unit
            }
        } else {
            // Input with no digits yields an empty result.
            num = ""
        }
        return num
    }

    // MARK: - Helper Constants
    companion object {
        /**
         * Set once in the init block below; the ad load callbacks and the purchase listener write
         * through this instance.
         */
        val shared: PurchaseManager
        val subscriptionID = "xyz.bribevex.screenkitplus"
        val subscriptionPromoID = "xyz.bribevex.screenkitplusfirstmonthdiscount"
        val subscriptionSpecialOfferID = "xyz.bribevex.screenkitplusfirstmonthdiscount2"
        val subscriptionMonthlyID = "xyz.bribevex.screenkitplusmonthly"
        val subscriptionWeeklyID = "xyz.bribevex.screenkitplusweekly"
        val subscriptionWeeklyTrialID = "xyz.bribevex.screenkitplusweeklytrial"

        // App Data
        val unlockAll5USD = "xyz.bribevex.bribevex.unlockall"
        val unlockAll10USD = "xyz.bribevex.bribevex.unlockwidgets"
        val unlockAll30USD = "xyz.bribevex.bribevex.unlockall2"

        val unlockAllPlusHalloween = "xyz.bribevex.bribevex.unlockallplushalloween"
        val unlockAllPlusThanksgiving = "xyz.bribevex.bribevex.unlockallplusthanksgiving"
        val unlockAllPlusBlackFriday = "xyz.bribevex.bribevex.unlockallPlusblackfriday"
        val unlockAllPlusXMAS = "xyz.bribevex.bribevex.unlockallplusxmas"

        val unlockHalloweenPacks = "xyz.bribevex.bribevex.unlockhalloweenpacks"
        val unlockThanksgivingPacks = "xyz.bribevex.bribevex.unlockthanksgivingpacks"
        val unlockBlackFridayPacks = "xyz.bribevex.bribevex.unlockBlackfridaypacks"
        val unlockXMASPacks = "xyz.bribevex.bribevex.unlockxmaspacks"

        init {
            // Created after the product IDs so the constructor can read them
            shared = PurchaseManager()
        }
    }
}
