/*
 * Pairs an optional AppInfo with an icon string; appInfo may be null.
 */
package com.bribevex.bribevex

class CustomIconItem {
    var appInfo: AppInfo?
    var icon: String
    constructor(appInfo : AppInfo?, icon: String) {
        this.appInfo = appInfo
        this.icon = icon
    }
}
