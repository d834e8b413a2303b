/*
 * Wraps Firebase Remote Config in a single shared AppState.current to answer ad and pack
 * questions. Each config key gets a suffix from keyPostfix. Construction sets the fetch interval,
 * and once that completes, the remote excluded-pack list is copied into UserDefaults storage.
 * fetchConfiguration triggers the fetch-and-activate, which later reads depend on.
 */
package com.bribevex.bribevex

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import org.json.JSONArray
import org.json.JSONException

class AppState {
    var didCancelPurchaseOffer = false

    private val remoteConfig = Firebase.remoteConfig

    companion object {
        val current = AppState()
    }

    /**
     * All four conditions must hold: ads not disabled remotely, the purchase offer was cancelled,
     * there is no subscription and a rewarded ad is loaded.
     */
    val showAds: Boolean
        get() {
            return shouldShowAds && didCancelPurchaseOffer && !PurchaseManager.shared.isSubscribed &&
                    PurchaseManager.shared.isRewardedAdReady()
        }

    private val shouldShowAds: Boolean
        get() {
            return !remoteConfig.getBoolean("disable_all_ads$keyPostfix")
        }

    /**
     * In dev mode keys gain "_dev", so "rewarded_ad_id" becomes "rewarded_ad_id_dev".
     */
    private val keyPostfix: String
        get() {
            if (isDev()) {
                return "_dev"
            }
            return ""
        }
    /**
     * As written this returns false, so keys carry no suffix and the fetch interval is 300
     * seconds.
     */
    fun isDev(): Boolean {
        return false
    }

    val adMobRewardApID: String
        get() {
            var adMobRewardApID =
                remoteConfig.getString("rewarded_ad_id$keyPostfix")
            // An empty remote string falls back to the fixed ID below.
            if (adMobRewardApID.length <= 0) {
                adMobRewardApID = "ca-app-pub-0000000000000000/0000000000"
            }
            return adMobRewardApID
        }

    /**
     * Persisted under "ExcludedPacks". The getter yields an empty set when nothing is stored.
     */
    var excludedPacks: Set<String>
        get() {
            return UserDefaults.standard.stringArray("ExcludedPacks") ?: mutableSetOf()
        }
        set(value) {
            UserDefaults.standard.set(value, "ExcludedPacks")
        }

    fun fetchConfiguration() {
        remoteConfig.fetchAndActivate()
    }
    init {
        val configSettings = remoteConfigSettings {
            // With 0, every fetch goes to the server. Otherwise cached values are reused for 300
            // seconds.
            minimumFetchIntervalInSeconds = if (isDev()) 0 else 300
        }
        // This runs after the settings are applied, not after a fetch, so it parses whatever value
        // is active at that moment.
        remoteConfig.setConfigSettingsAsync(configSettings).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    val excludedPacks = JSONArray(remoteConfig.getString("excluded_packs" + this.keyPostfix))
                    val excludedPacksListOfStrings = mutableSetOf<String>()
                    // For example, ["a","b","a"] becomes the set {a, b], because duplicates
                    // collapse.
                    for (i in 0 until excludedPacks.length()) {
                        excludedPacksListOfStrings.add(excludedPacks.getString(i))
                    }
                    // The write goes through the shared instance, which is also this object once
                    // current is initialised.
                    current.excludedPacks = excludedPacksListOfStrings
                } catch (e: JSONException) {
                    // Malformed remote value: keep the stored packs
                }
            }
        }
    }
}
