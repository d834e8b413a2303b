/*
 * Builds the settings screen once its view exists. It sets the toolbar title, gives the list a
 * vertical linear layout, fills it with a fixed list of eight rows and adds an overscroll bounce.
 * The order of rows here is the order shown on screen. What a tap does depends on each row's icon
 * in SettingsAdapter, so any new row needs a matching branch there.
 */
package com.bribevex.bribevex

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "Settings"

        // The list lays out no rows until it has a layout manager.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        val settings = arrayListOf(
            SettingsItem(R.drawable.ic_settings_restore_icon, "Restore Purchase"),
            SettingsItem(R.drawable.ic_settings_feedback_icon, "Feedback"),
            SettingsItem(R.drawable.ic_settings_rate_icon, "Rate Us"),
            SettingsItem(R.drawable.ic_settings_terms_icon, "Terms of Use"),
            SettingsItem(R.drawable.ic_settings_privacy_icon, "Privacy Policy"),
            SettingsItem(R.drawable.ic_settings_follow_icon, "Follow Us"),
            SettingsItem(R.drawable.ic_settings_credits_icon, "Credits"),
            SettingsItem(R.drawable.ic_settings_help_icon, "Help")
        )

        // The adapter uses this context to read string resources and to open URLs.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = SettingsAdapter(settings, context)

        // Adds a vertical overscroll effect to the same list.
        OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById(R.id.recyclerView), OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }
}
