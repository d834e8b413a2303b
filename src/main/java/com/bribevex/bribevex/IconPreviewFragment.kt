/*
 * Shows a preview of one app's replacement icon and pins a home-screen shortcut that opens that
 * app under the chosen icon and label. onViewCreated reads the chosen item from StorageProvider's
 * shared arguments. It fills the image from the bundled asset and mirrors the edit box into the
 * name label. A background download then swaps in a remote bitmap. The button calls addShortcut,
 * which reads the label and the asset again and hands them to the launcher.
 */
package com.bribevex.bribevex

import android.Manifest
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import java.io.IOException
import java.io.InputStream
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class IconPreviewFragment : Fragment(R.layout.fragment_icon_preview) {
    /**
     * Set in onViewCreated before anything reads it. The fragment returns early when no item with
     * appInfo is stored.
     */
    lateinit var icon: CustomIconItem
    /**
     * Holds the downloaded bitmap. It is null until the download finishes, and stays null when the
     * stream fails to open or decode.
     */
    var hdBitmap: Bitmap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle("Preview")
        requireView().findViewById<Toolbar>(R.id.toolbar)
                .findViewById<View>(R.id.toolBarDividerView).visibility = View.INVISIBLE

        // A missing entry, or one without appInfo, leaves the screen at once. The later !! on
        // appInfo rely on this check.
        val iconToChange = StorageProvider.shared.arguments["icon_to_change"] as CustomIconItem?
        if (iconToChange?.appInfo == null) {
            this.findNavController().popBackStack()
            return
        }
        this.icon = iconToChange

        val scrollView = requireView().findViewById<ScrollView>(R.id.scrollView)
        OverScrollDecoratorHelper.setUpOverScroll(scrollView)

        requireView().findViewById<EditText>(R.id.editTextView).setText(this.icon.appInfo!!.label, TextView.BufferType.EDITABLE)
        val label =  requireView().findViewById<TextView>(R.id.appNameLabel)
        label.text = this.icon.appInfo!!.label

        // Shows the local asset first, so the image is not blank while the remote copy loads. An
        // asset that cannot be opened leaves the image empty and raises no error.
        try {
            val ims: InputStream? = context?.assets?.open(this.icon.icon)
            val d = ims?.use { Drawable.createFromStream(it, null) }
            requireView().findViewById<ImageView>(R.id.imageView).setImageDrawable(d)
        } catch (exception: IOException) {}

        // Keeps the label in step with the edit box, because the shortcut reads its name from
        // that label.
        requireView().findViewById<TextView>(R.id.editTextView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextView>(R.id.appNameLabel).text = requireView().findViewById<EditText>(R.id.editTextView).text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        requireView().findViewById<CardView>(R.id.changeIconButton).setOnClickListener {
            addShortcut()
            // The toast names the app by the label it arrived with, not by the edited text.
            Toast.makeText(context, "${iconToChange.appInfo!!.label} app icon was changed", Toast.LENGTH_LONG).show()
        }

        // On Android 11 and later this asks for QUERY_ALL_PACKAGES with request code 1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(requireActivity(),
                    arrayOf(Manifest.permission.QUERY_ALL_PACKAGES), 1)
        }

        val url = URL(StorageProvider.shared.firebasePathForItem(icon.icon))
        // The dialog stays up until the download coroutine ends, whether or not a bitmap came
        // back.
        val progressDialog = ProgressDialog(context)
        progressDialog.setTitle("Loading icon...")
        progressDialog.show()

        // The download starts at once on a background dispatcher. The Main coroutine below awaits
        // it and then updates the image, unless the screen's view is gone by then.
        val asyncBitmap = GlobalScope.async {
            url.toBitmap()
        }

        GlobalScope.launch(Dispatchers.Main) {
            hdBitmap = asyncBitmap.await()
            if (hdBitmap != null) {
                this@IconPreviewFragment.view?.findViewById<ImageView>(R.id.imageView)?.setImageBitmap(hdBitmap)
            }
            progressDialog.dismiss()
        }
    }

    /**
     * Returns null when the stream cannot be opened or read, and BitmapFactory also yields null
     * for data it cannot decode. Exceptions other than IOException are not caught.
     */
    fun URL.toBitmap(): Bitmap? {
        return try {
            openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
    }

    private fun addShortcut() {
        val activity = requireActivity()

        val shortcutIntent = Intent()
        // The intent names the target activity by package and class, and uses the class name as
        // its action too, so the shortcut opens that activity directly.
        shortcutIntent.action = icon.appInfo!!.name
        shortcutIntent.component = ComponentName(icon.appInfo!!.packageName, icon.appInfo!!.name)
        // NEW_TASK lets the launcher start the activity outside any existing task. CLEAR_TOP
        // closes activities above an existing instance of it.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The shortcut icon is decoded from the bundled asset, not from the downloaded bitmap. An
        // asset that fails to open throws here.
        val ims: InputStream? = requireContext().assets?.open(this.icon.icon)
        val bitmap = ims!!.use { BitmapFactory.decodeStream(it) }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Package name plus the current milliseconds gives each tap a fresh id, so repeated
            // taps request new shortcuts; for example, package a.b at 5000 ms gives a.b5000.
            val id = "${icon.appInfo!!.packageName}${System.currentTimeMillis()}"
            val pinShortcutInfo = ShortcutInfo.Builder(requireContext(), id)
                    .setShortLabel(activity.findViewById<TextView>(R.id.appNameLabel).text.toString())
                    .setLongLabel(activity.findViewById<TextView>(R.id.appNameLabel).text.toString())
                    .setIcon(Icon.createWithAdaptiveBitmap(bitmap))
                    .setIntent(shortcutIntent)
                    .build()

            val shortcutManager = ContextCompat.getSystemService(requireContext(), ShortcutManager::class.java)
            // The launcher asks the user to confirm the pin. A null manager skips the request
            // without notice.
            shortcutManager?.requestPinShortcut(pinShortcutInfo, null)
        } else {
            // Older launchers install shortcuts through a broadcast
            val addIntent = Intent()
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            // Here too the name comes from the on-screen label, which mirrors the edited text.
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.findViewById<TextView>(R.id.appNameLabel).text.toString())
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)
            addIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
            // Asks the launcher not to add a second shortcut with the same name and intent.
            addIntent.putExtra("duplicate", false)
            requireActivity().sendBroadcast(addIntent)
        }
    }
}
