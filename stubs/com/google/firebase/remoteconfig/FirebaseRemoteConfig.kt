// Stand-in for Firebase Remote Config, which no registry here serves. A small working
// replacement: the "server" is a JSON object in the file that the system property
// remoteconfig.file names. fetchAndActivate reads it; values are strings (a JSON array value
// reads as its JSON text), and a missing key reads "" / false as in the SDK.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONObject

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class FirebaseRemoteConfig {
    private var activated = JSONObject()

    companion object {
        val instance = FirebaseRemoteConfig()
    }

    // Completed tasks run their listeners later on the main looper, never inside this call.
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> {
        val file = System.getProperty("remoteconfig.file")?.let { File(it) }
        activated = if (file != null && file.isFile) JSONObject(file.readText()) else JSONObject()
        return Tasks.forResult(true)
    }

    fun getString(key: String): String = activated.optString(key, "")

    fun getBoolean(key: String): Boolean = getString(key).toBoolean()
}
