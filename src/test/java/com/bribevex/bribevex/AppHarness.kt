package com.bribevex.bribevex

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StoreStandIn
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Starts MainActivity as the launcher would and lets it settle past the 1 s purchase restore. */
fun launch(): MainActivity {
    // Frames come only as the clock moves, so the app's endless animations cannot stall idling.
    ShadowChoreographer.setPaused(true)
    blockNetwork()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle(1500)
    idle()
    return activity
}

/**
 * Moves the clock on and runs what is due. A task posted behind a pending layout waits for the next
 * frame, so what the last task posts runs on the next call.
 */
fun idle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun MainActivity.host() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

fun MainActivity.screen(): Fragment = host().childFragmentManager.primaryNavigationFragment!!

fun MainActivity.destination() = host().navController.currentDestination!!.id

fun MainActivity.click(id: Int) {
    screen().requireView().findViewById<View>(id).performClick()
    idle()
}

/** The screen's main list: the pack grid, the installer's rows, the settings rows. */
fun MainActivity.list(): RecyclerView = screen().requireView().findViewById(R.id.recyclerView)

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

fun lastStartedIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** A test's own call: the billing stand-in's store records the user as owning the product. */
fun ownInStore(type: String, sku: String, state: Int = Purchase.PurchaseState.PURCHASED) =
    StoreStandIn.purchases.getOrPut(type) { mutableListOf() }.add(Purchase(arrayListOf(sku), state, "token-$sku"))

/** Registers a launcher app with the given label with the host's package manager. */
fun installLauncherApp(label: String) {
    val packageName = "com.example." + label.lowercase()
    val info = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply {
            this.packageName = packageName
            name = "$packageName.MainActivity"
            nonLocalizedLabel = label
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        }
    }
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(launcher, info)
}

private var networkBlocked = false

/** The tests run without network: every http(s) download fails as it would offline. */
private fun blockNetwork() {
    if (networkBlocked) return
    networkBlocked = true
    URL.setURLStreamHandlerFactory { protocol ->
        if (protocol == "http" || protocol == "https") object : URLStreamHandler() {
            override fun openConnection(url: URL): URLConnection = throw IOException("offline: $url")
        } else null
    }
}
