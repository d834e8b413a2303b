/*
 * A settings row: its drawable icon, which also selects the tap action, and its title.
 */
package com.bribevex.bribevex

import androidx.annotation.DrawableRes

data class SettingsItem(@DrawableRes val icon: Int, val title: String)
