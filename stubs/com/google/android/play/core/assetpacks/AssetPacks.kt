// Plain stand-in for Play Asset Delivery (a Play Store service, not served here): no asset pack is
// on the device, and a fetch reports FAILED to the registered listeners on the main looper.
package com.google.android.play.core.assetpacks

import android.content.Context
import android.os.Handler
import android.os.Looper

object AssetPackStatus {
    const val PENDING = 1
    const val DOWNLOADING = 2
    const val COMPLETED = 4
    const val FAILED = 5
}

class AssetPackState(private val status: Int) {
    fun status() = status
    fun bytesDownloaded() = 0L
    fun totalBytesToDownload() = 0L
}

class AssetPackLocation(private val assetsPath: String) {
    fun assetsPath() = assetsPath
}

fun interface AssetPackStateUpdateListener {
    fun onStateUpdate(state: AssetPackState)
}

class AssetPackManager {
    private val listeners = mutableSetOf<AssetPackStateUpdateListener>()

    fun getPackLocation(packName: String): AssetPackLocation? = null

    fun registerListener(listener: AssetPackStateUpdateListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: AssetPackStateUpdateListener) {
        listeners.remove(listener)
    }

    fun fetch(packNames: List<String>) {
        Handler(Looper.getMainLooper()).post {
            packNames.forEach { _ -> listeners.toList().forEach { it.onStateUpdate(AssetPackState(AssetPackStatus.FAILED)) } }
        }
    }
}

object AssetPackManagerFactory {
    fun getInstance(context: Context) = AssetPackManager()
}
