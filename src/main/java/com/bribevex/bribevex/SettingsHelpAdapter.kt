/*
 * Shows the help rows with the same row layout and the same icon-keyed tap handling as
 * SettingsAdapter. One icon starts an email through sendEmail, three other icons open web pages
 * through openURL, and any other icon does nothing. Both helpers get the context passed in when
 * the adapter is built.
 */
package com.bribevex.bribevex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class SettingsHelpAdapter(private val settings: ArrayList<SettingsItem>, val context: Context?) : RecyclerView.Adapter<SettingsHelpAdapter.SettingsHelpViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SettingsHelpViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.settings_list_item, parent, false)
        return SettingsHelpViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SettingsHelpViewHolder, position: Int) {
        val item = settings[position]
        holder.iconImageView.setImageResource(item.icon)
        holder.titleTextView.setText(item.title)

        // The listener is set again on each bind because recycled holders would otherwise keep the
        // action of an earlier row.
        holder.itemView.setOnClickListener {
            // Tap actions depend only on the icon, so every help row added needs an icon with a
            // branch here.
            when (item.icon) {
                R.drawable.ic_settings_request_icon -> {
                    sendEmail(context, "support@mail.example", "BribeVex Icon Request", "OS: Android")
                }
                R.drawable.ic_settings_icons_icon -> {
                    openURL(context, "https://www.appsite.example/setup-guide/app-icons/")
                }
                R.drawable.ic_settings_widgets_icon -> {
                    openURL(context, "https://www.appsite.example/widgets/")
                }
                R.drawable.ic_settings_wallpapers_icon -> {
                    openURL(context, "https://www.appsite.example/wallpaper/")
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return settings.size
    }

    class SettingsHelpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.imageView)
        val titleTextView: TextView = itemView.findViewById(R.id.textView)
    }
}
