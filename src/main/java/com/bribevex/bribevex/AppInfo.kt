/*
 * Holds one launchable app's package name, activity name, label and icon. The companion lazily
 * builds a shared list of the activities that answer the launcher intent, sorted by label.
 * UserDefaults.standard.context must be ready before the first read.
 */
package com.bribevex.bribevex

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

class AppInfo(val packageName: String,
              val name: String,
              val label: String,
              val icon: Drawable) {
    companion object {
        var installedApps = arrayListOf<AppInfo>()
            get(): ArrayList<AppInfo> {
                // The list is rebuilt whenever the cache is empty, so a device with no launcher
                // activities queries the package manager on every read.
                if (field.count() == 0) {
                    val intent = Intent(Intent.ACTION_MAIN, null)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)

                    val packageManager = UserDefaults.standard.context.packageManager

                    val resolvedApps = packageManager.queryIntentActivities(intent, 0)

                    // This is a less-than predicate for the custom sort in Helpers, ordering by
                    // plain string comparison of labels, so "Zoo" comes before "apple".
                    val byLabel: (AppInfo, AppInfo) -> Boolean = { a, b -> a.label < b.label }
                    // The custom sort returns a new list and does not reorder the receiver, so its
                    // result is what gets stored in the field.
                    field = resolvedApps
                        .map { app : ResolveInfo -> AppInfo(app.activityInfo.packageName, app.activityInfo.name,
                            app.loadLabel(packageManager).toString(), app.loadIcon(packageManager)) }
                        .toMutableList()
                        .sort(byLabel) as ArrayList<AppInfo>
                }
                return field
            }
    }
}
