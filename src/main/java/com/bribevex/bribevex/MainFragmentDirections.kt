/*
 * Builds argument-free navigation actions from the main screen to settings, the live preview and
 * the purchase promo screen, each wrapping only its action id.
 */
package com.bribevex.bribevex

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MainFragmentDirections private constructor() {
    companion object {
        fun actionMainToSettings(): NavDirections = ActionOnlyNavDirections(R.id.action_main_to_settings)

        fun actionMainToLivePreviewFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_main_to_livePreviewFragment
        )

        fun actionMainToPurchasePromoFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_main_to_purchasePromoFragment
        )
    }
}
