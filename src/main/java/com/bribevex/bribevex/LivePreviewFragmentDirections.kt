/*
 * Supplies the argument-free navigation action from the live preview to the icon installer,
 * wrapping only its action id.
 */
package com.bribevex.bribevex

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LivePreviewFragmentDirections private constructor() {
    companion object {
        fun actionLivePreviewFragmentToIconInstallerFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_livePreviewFragment_to_iconInstallerFragment
        )
    }
}
