/*
 * Shows a list of settings rows, each an icon and a title, and runs an action on tap that is
 * chosen by the row's icon resource, not by its position or title. onCreateViewHolder inflates the
 * shared row layout, onBindViewHolder fills it and attaches the click listener, and getItemCount
 * takes its size from the list passed in. A tap restores purchases, starts email or store intents
 * through PurchaseManager.shared.activity, opens web pages through openURL with the context passed
 * in, or moves to the help screen. A row whose icon matches no branch does nothing on tap.
 */
package com.bribevex.bribevex

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class SettingsAdapter(private val settings: ArrayList<SettingsItem>, val context: Context?) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SettingsViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.settings_list_item, parent, false)
            return SettingsViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
            // position always lies in 0 until getItemCount, because that count is the size of this
            // same list.
            val item = settings[position]
            holder.iconImageView.setImageResource(item.icon)
            holder.titleTextView.setText(item.title)

            // Holders are recycled, so the listener is set again on every bind; it then uses the
            // item for the current position rather than an earlier one.
            holder.itemView.setOnClickListener {
                // The icon is the key for the action, so two rows with the same icon get the same
                // action, and changing a title has no effect on behaviour.
                when (item.icon) {
                    R.drawable.ic_settings_restore_icon -> {
                        PurchaseManager.shared.restorePurchases()
                    }
                    R.drawable.ic_settings_feedback_icon -> {
                        // The subject and body are sent as query parameters of the mailto URI, and
                        // ACTION_VIEW lets a mail app handle it.
                        val emailIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("mailto:" + "support@mail.example" + "?subject=" + "BribeVex" + "&body=" + "OS Android")
                        }
                        PurchaseManager.shared.activity.startActivity(emailIntent)
                    }
                    R.drawable.ic_settings_rate_icon -> {
                        // The market: scheme is tried first; if no activity can resolve it, the
                        // ActivityNotFoundException is caught and the web page for the same
                        // package id is opened instead.
                        try {
                            PurchaseManager.shared.activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.bribevex.bribevex")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            PurchaseManager.shared.activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.bribevex.bribevex")
                                )
                            )
                        }

                    }
                    R.drawable.ic_settings_privacy_icon -> {
                        // The address comes from a string resource, so it can change without a
                        // code change.
                        openURL(context, context!!.getString(R.string.privacy_policy_url))
                    }
                    R.drawable.ic_settings_terms_icon -> {
                        openURL(context, context!!.getString(R.string.terms_of_use_url))
                    }
                    R.drawable.ic_settings_follow_icon -> {
                        openURL(context, "https://www.instagram.com/example.app/")
                    }
                    R.drawable.ic_settings_credits_icon -> {
                        openURL(context, "https://www.appsite.example/credits/")
                    }
                    R.drawable.ic_settings_help_icon -> {
                        // findNavController on the tapped view finds the NavController that hosts
                        // this list, and the directions object names the action to the help
                        // screen.
                        it.findNavController().navigate(SettingsFragmentDirections.actionSettingsToHelpFragment())
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return settings.size
        }

        /**
         * Each view is looked up once per holder, so binding does not repeat findViewById.
         */
        class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconImageView: ImageView = itemView.findViewById(R.id.imageView)
            val titleTextView: TextView = itemView.findViewById(R.id.textView)
        }
    }
