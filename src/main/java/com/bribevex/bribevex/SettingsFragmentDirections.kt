/*
 * Supplies the navigation action from settings to help, with no arguments, and cannot be
 * instantiated.
 */
package com.bribevex.bribevex

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsToHelpFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_helpFragment)
    }
}
