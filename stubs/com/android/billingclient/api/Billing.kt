// Plain stand-in for Google Play Billing's v4 SkuDetails API (a billing service, not served here
// and not rebuilt). It answers unpaid: the store in StoreStandIn has no products and no
// purchases, and a billing flow ends with nothing bought. Only a test's own call may fill the
// store or let the next billing flow buy its product. Answers come later on the main looper.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object StoreStandIn {
    val products = mutableListOf<SkuDetails>()
    val purchases = mutableMapOf<String, MutableList<Purchase>>()
    var billingFlowBuys = false
}

class BillingResult(val responseCode: Int)

/**
 * The library builds SkuDetails from store JSON; this stub takes the fields directly, so a test
 * can fill StoreStandIn.products.
 */
class SkuDetails(val sku: String, val type: String, val price: String, val originalPrice: String = price,
                 val subscriptionPeriod: String = "", val freeTrialPeriod: String = "")

class Purchase(val skus: ArrayList<String>, val purchaseState: Int, val purchaseToken: String) {
    /**
     * Writable here, so acknowledgePurchase can set it; the library's Purchase only reads this
     * state from its JSON.
     */
    var isAcknowledged = false

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class SkuDetailsParams(val skusList: List<String>, val type: String) {
    class Builder {
        private var skus = listOf<String>()
        private var type = ""
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails) {
    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, skuDetails: List<SkuDetails>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * build ignores enablePendingPurchases and accepts a missing listener in this stub, unlike
         * the v4 library, whose build throws unless both are given.
         */
        fun build() = BillingClient(listener)
    }

    companion object {
        fun newBuilder(context: Context) = Builder()
    }

    private val ok = BillingResult(BillingResponseCode.OK)

    private fun later(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    fun startConnection(stateListener: BillingClientStateListener) = later { stateListener.onBillingSetupFinished(ok) }

    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) = later {
        responseListener.onSkuDetailsResponse(ok, StoreStandIn.products.filter { it.type == params.type && it.sku in params.skusList })
    }

    fun queryPurchasesAsync(skuType: String, responseListener: PurchasesResponseListener) = later {
        responseListener.onQueryPurchasesResponse(ok, StoreStandIn.purchases[skuType].orEmpty().toList())
    }

    /**
     * Returns OK without opening Google Play's purchase screen, unlike the library; the outcome
     * reaches the listener later.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        later {
            if (StoreStandIn.billingFlowBuys) {
                val sku = params.skuDetails
                val purchase = Purchase(arrayListOf(sku.sku), Purchase.PurchaseState.PURCHASED, "token-${sku.sku}")
                StoreStandIn.purchases.getOrPut(sku.type) { mutableListOf() }.add(purchase)
                listener?.onPurchasesUpdated(ok, mutableListOf(purchase))
            } else {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return ok
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        StoreStandIn.purchases.values.flatten().filter { it.purchaseToken == params.purchaseToken }
            .forEach { it.isAcknowledged = true }
        later { responseListener.onAcknowledgePurchaseResponse(ok) }
    }
}
