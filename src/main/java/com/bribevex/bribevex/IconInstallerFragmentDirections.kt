/*
 * Supplies NavDirections for the three navigation actions that leave the icon installer screen:
 * preview, help and purchase promo. None of them carries arguments.
 */
package com.bribevex.bribevex

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves only the companion factories usable.
 */
class IconInstallerFragmentDirections private constructor() {
    companion object {
        /**
         * Each factory wraps the matching action id from the navigation graph resources.
         */
        fun actionIconInstallerFragmentToIconPreviewFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_iconInstallerFragment_to_iconPreviewFragment)
        }

        fun actionIconInstallerFragmentToHelpFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_iconInstallerFragment_to_helpFragment)
        }

        fun actionIconInstallerFragmentToPurchasePromoFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_iconInstallerFragment_to_purchasePromoFragment)
        }
    }

}
