/*
 * Builds the help screen. It sets the toolbar title, fills a vertical list with four fixed help
 * entries drawn by SettingsHelpAdapter, adds overscroll bounce to that list, and makes the contact
 * button open an email chooser. Nothing is kept between views; everything is rebuilt each time the
 * view is created.
 */
package com.bribevex.bribevex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class HelpFragment : Fragment(R.layout.fragment_help) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView is valid here because onViewCreated runs only after the view exists.
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "Help"

        val helpItems = arrayListOf<SettingsItem>()

        // The order of these adds is the order the rows appear on screen.
        helpItems.add(SettingsItem(R.drawable.ic_settings_icons_icon, "How to install App Icons"))
        helpItems.add(SettingsItem(R.drawable.ic_settings_widgets_icon, "How to install Widgets"))
        helpItems.add(SettingsItem(R.drawable.ic_settings_wallpapers_icon, "How to install Wallpapers"))
        helpItems.add(SettingsItem(R.drawable.ic_settings_request_icon, "Request app icon"))

        requireView().findViewById<RecyclerView>(R.id.helpRecyclerView).run {
            layoutManager = LinearLayoutManager(this@HelpFragment.context)
            adapter = SettingsHelpAdapter(helpItems, this@HelpFragment.context)
        }

        // The same RecyclerView is fetched again, and the overscroll decorator is attached after
        // its adapter is set.
        requireView().findViewById<RecyclerView>(R.id.helpRecyclerView).run {
            OverScrollDecoratorHelper.setUpOverScroll(this, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        }

        requireView().findViewById<TextView>(R.id.contactUsButton).setOnClickListener{
            // The subject and body are prefilled so messages identify the app and platform.
            sendEmail("info@app.example", "BribeVex", "OS: Android")
        }
    }


    /**
     * This mirrors the top-level sendEmail in Helpers but uses the fragment's own context.
     */
    private fun sendEmail(recipient: String, subject: String, message: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.data = Uri.parse("mailto:")
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)

        // Failures to start the chooser are caught and shown as a long toast. A null context means
        // nothing is launched.
        try {
            context?.startActivity(Intent.createChooser(intent, "Choose Email Client..."))
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }
}
