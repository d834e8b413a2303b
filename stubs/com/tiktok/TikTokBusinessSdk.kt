// Plain stand-in for the TikTok Business SDK (an ad-tracking service, not served here): it takes
// the configuration calls and tracks nothing.
package com.tiktok

import android.content.Context

object TikTokBusinessSdk {
    class TTConfig(context: Context) {
        fun setAppId(appId: String) = this
        fun setTTAppId(ttAppId: String) = this
        fun setAccessToken(accessToken: String) = this
    }

    fun initializeSdk(config: TTConfig) {}

    fun startTrack() {}
}
