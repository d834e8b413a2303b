/*
 * Hosts the app's screens in one activity and starts app-wide services when it is created.
 * onCreate draws edge to edge, initialises ads, configuration, the storage context and purchases,
 * and starts AppsFlyer and TikTok tracking. It restores purchases a second later, and on API 30
 * and above asks for package-query permission. LivePreviewFragment also calls
 * updateStatusBarAppearance when it leaves or hides its toolbar, which brings back the light
 * status bar that the fragment's own version drops.
 */
package com.bribevex.bribevex

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat

import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.gms.ads.MobileAds
import com.tiktok.TikTokBusinessSdk

class MainActivity : AppCompatActivity() {
    private var referrerClient: InstallReferrerClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_BribeVex)
        setContentView(R.layout.activity_main)

        // Together with FLAG_LAYOUT_NO_LIMITS, this lets content extend under the system bars, so
        // screens must pad for them themselves, as LivePreviewFragment does with its guideline.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        
        MobileAds.initialize(this@MainActivity) {}

        AppState.current.fetchConfiguration()
        // UserDefaults and PurchaseManager keep this activity, and the assignment happens before
        // the delayed restore below uses PurchaseManager.
        UserDefaults.standard.context = this
        PurchaseManager.shared.activity = this
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, applicationContext)
        // The result callbacks only print, so a failed launch report does not change startup.
        AppsFlyerLib.getInstance().start(applicationContext, "", object : AppsFlyerRequestListener {
            override fun onSuccess() {
                print("Launch sent successfully")
            }

            override fun onError(errorCode: Int, errorDesc: String) {
                print("Launch failed to be sent:\n" +
                        "Error code: " + errorCode + "\n" +
                        "Error description: " + errorDesc)
            }
        })

        TikTokBusinessSdk.initializeSdk(
            TikTokBusinessSdk.TTConfig(applicationContext)
            .setAppId("com.bribevex.bribevex")
            .setTTAppId("YOUR_TIKTOK_APP_ID")
            .setAccessToken("YOUR_TIKTOK_ACCESS_TOKEN")
        )
        TikTokBusinessSdk.startTrack()

        // The restore runs one second after onCreate on the main thread, after
        // PurchaseManager.shared.activity has been assigned above.
        Handler(Looper.getMainLooper()).postDelayed({
            PurchaseManager.shared.restorePurchases(true)
        }, 1000)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // From API level 30 on, listing installed apps needs the QUERY_ALL_PACKAGES permission.
            ActivityCompat.requestPermissions(this@MainActivity, arrayOf(
                Manifest.permission.QUERY_ALL_PACKAGES
            ), 1)
        }

        updateStatusBarAppearance()
    }

    fun updateStatusBarAppearance() {
        // Unlike the fragment's version, this adds LIGHT_STATUS_BAR for dark status icons and
        // makes the bar transparent so the layout shows through.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window?.statusBarColor = Color.TRANSPARENT
    }
}
