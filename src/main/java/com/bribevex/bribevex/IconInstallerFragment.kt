/*
 * Shows one pack's custom icons and wallpapers on a two-tab screen, where the user can pair icons
 * with installed apps, unlock items and set a wallpaper. onViewCreated loads the pack named by the
 * navigation argument and builds or restores the icon-to-app list kept in
 * StorageProvider.shared.arguments under "custom_icons". It then wires the download button and the
 * flare animation and calls reloadData. reloadData switches the RecyclerView between an
 * IconsAdapter list and a two-column WallpapersAdapter grid, following the segmented control. Both
 * adapters read the fragment's icons list and selectedWallpaper, and they call back into it to
 * change the selection, open the app picker or reload after an unlock.
 */
package com.bribevex.bribevex

import android.app.ProgressDialog
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.IOException
import java.net.URL
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class IconInstallerFragment : Fragment(R.layout.fragment_icon_installer) {

    /**
     * Assigning a pack also resets the chosen wallpaper to the pack's first wallpaper, or to an
     * empty path when the pack is null.
     */
    var pack: Pack? = null
        set(value) {
            field = value
            selectedWallpaper = value?.wallpapers?.first() ?: ""
        }

    /**
     * Icon asset paths paired with the app each should replace. The list is kept in the shared
     * arguments map, so pairings made in the app picker are still there when this screen is
     * entered again, and it is handed to a new IconsAdapter on each reload.
     */
    var icons: MutableList<CustomIconItem> = mutableListOf()

    /**
     * Asset path of the wallpaper that is marked in the grid and installed by the download button.
     * WallpapersAdapter compares it with each row's path by plain string equality.
     */
    var selectedWallpaper = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity?)?.updateStatusBarAppearance()

        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle("Install App Icons")

        requireView().findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.toolBarDividerView).visibility = View.INVISIBLE


        // The bundle key is the text of the folder_name string resource, not a fixed literal.
        val folderName = arguments?.getString(getString(R.string.folder_name))

        pack = StorageProvider.shared.getPack(folderName)
        // Code below dereferences pack with !!, so without a pack the screen is popped before any
        // listener is installed.
        if (pack == null) {
            findNavController().popBackStack()
            return
        }

        requireView().findViewById<HelpButton>(R.id.helpButton).setOnClickListener {
            val action =
                IconInstallerFragmentDirections.actionIconInstallerFragmentToHelpFragment()
            view.findNavController().navigate(action)
        }

        // A tab switch reloads without restoring the scroll offset, because that offset belongs to
        // the other tab's layout.
        requireView().findViewById<SegmentedControl>(R.id.segmentedControl)
            .setOnClickListener {
                reloadData(false)
            }

        // Reuses a list saved earlier under this key. The unchecked cast assumes that nothing else
        // is stored there.
        icons = StorageProvider.shared.arguments["custom_icons"] as MutableList<CustomIconItem>?
            ?: mutableListOf()

        // Only when no saved list exists is one built, by guessing each icon's app from its file
        // name.
        if (icons.size == 0) {
            pack!!.icons.forEach { icon ->
                val filename = icon.split("/").last().split(".").first()
                val nameOnly = filename.toLowerCase(Locale.ROOT).replace(" ", "")
                var selectedAppInfo: AppInfo? = null


                // The first installed app whose label, lowercased and with spaces removed, equals
                // the name wins. With no match the item keeps a null app and is shown as
                // unassigned.
                for (appInfo in AppInfo.installedApps) {
                    val lowerCaseName = appInfo.label.toLowerCase(Locale.ROOT).replace(" ", "")
                    if (lowerCaseName == nameOnly) {
                        selectedAppInfo = appInfo
                        break
                    }
                }

                icons.add(CustomIconItem(selectedAppInfo, icon))
                // The same list object is stored, so later changes to icons are seen through the
                // map without storing it again.
                StorageProvider.shared.arguments["custom_icons"] = icons
            }
        }

        val wallpaperManager = WallpaperManager.getInstance(context)
        requireView().findViewById<CardView>(R.id.downloadButton)
            .setOnClickListener {
                // Only the wallpapers tab with an unlocked wallpaper installs anything. Otherwise
                // a non-subscriber is sent to the purchase screen from either tab, and a
                // subscriber gets no action.
                if (requireView().findViewById<SegmentedControl>(R.id.segmentedControl).selectedItem == 1 && PurchaseManager.shared.isUnlocked(selectedWallpaper)) {
                    val url = URL(StorageProvider.shared.firebasePathForItem(selectedWallpaper))
                    val progressDialog = ProgressDialog(context)
                    progressDialog.setTitle("Loading wallpaper...")
                    progressDialog.show()

                    // The download runs on a background dispatcher, while the coroutine launched
                    // on the main thread waits for it before touching the UI and WallpaperManager.
                    val firebaseRequest = GlobalScope.async {
                        url.toBitmap()
                    }

                    GlobalScope.launch(Dispatchers.Main) {
                        val image = firebaseRequest.await()
                        // A null bitmap, from an IOException in toBitmap or from a stream
                        // BitmapFactory cannot decode, falls back to the bundled asset with the
                        // same path.
                        if (image != null) {
                            wallpaperManager.setBitmap(image)
                            // The dialog's context outlives this screen, which may be left before
                            // the download ends.
                            Toast.makeText(progressDialog.context, "Wallpaper was set", Toast.LENGTH_LONG).show()
                        } else {
                            val localWallpaper = context?.assets?.open(selectedWallpaper)
                            if (localWallpaper != null) {
                                localWallpaper.use { wallpaperManager.setStream(it) }
                                Toast.makeText(context, "Wallpaper was set", Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                        // The dialog is dismissed on every path, including when no local asset
                        // could be opened.
                        progressDialog.dismiss()
                    }
                } else if (!PurchaseManager.shared.isSubscribed) {
                    showPurchaseScreen()
                }
            }



        // Posted so that it runs after layout, when the button and flare widths are measured
        // rather than zero.
        view.post {

            // The flare travels the button's width plus its own, so it fully leaves the button.
            // For example, a 300 px button and a 60 px flare give a 360 px sweep.
            val sweepDistance =
                (requireView().findViewById<CardView>(R.id.downloadButton).width + requireView().findViewById<ImageView>(
                    R.id.flareImageView
                ).width).toFloat()


            val translateAnimation = TranslateAnimation(
                0f, sweepDistance,
                0f, 0f
            ).apply {
                startOffset = 0
                duration = 1400
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
                fillAfter = true
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {

                    }

                    override fun onAnimationEnd(p0: Animation?) {
                    }

                    // The first sweep starts at once. From the first repeat on, the offset is
                    // raised to 2800 ms, which spaces out the later sweeps.
                    override fun onAnimationRepeat(p0: Animation?) {
                        if (startOffset < 2800) {
                            startOffset = 2800
                        }
                    }
                })
            }

            requireView().findViewById<ImageView>(R.id.flareImageView).startAnimation(translateAnimation)

        }

        // The request is made every time the view is created, with request code 1.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(android.Manifest.permission.SET_WALLPAPER),
            1
        )

        // The first fill keeps the default of restoring scroll, which is a no-op on a fresh
        // RecyclerView at offset zero.
        reloadData()
    }

    /**
     * Decodes the whole response stream, which is closed afterwards by use. An IOException gives
     * null instead of propagating into the coroutine.
     */
    fun URL.toBitmap(): Bitmap? {
        return try {
            openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Rebuilds the RecyclerView for the selected tab: 0 is icons and anything else is wallpapers.
     * It also updates the download button title from the subscription and ad state and can restore
     * the previous scroll offset.
     */
    fun reloadData(preserveScrollPosition: Boolean = true) {

        val layoutParams =
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams as ConstraintLayout.LayoutParams


        // Read before the adapter and layout manager are replaced, then reapplied with scrollBy at
        // the end, so a reload keeps roughly the same position.
        val scrollPosition =
            requireView().findViewById<RecyclerView>(R.id.recyclerView).computeVerticalScrollOffset()

        if (requireView().findViewById<SegmentedControl>(R.id.segmentedControl).selectedItem == 0) {

            // A subscriber sees no button on this tab. When ads are enabled the button offers
            // unlocking, and otherwise it shows the count, for example "INSTALL 12 ICONS" for 12
            // items.
            if (PurchaseManager.shared.isSubscribed) {
                requireView().findViewById<ConstraintLayout>(R.id.downloadButtonHolder).visibility =
                    View.GONE
            } else if (AppState.current.showAds) {
                requireView().findViewById<TextView>(R.id.downloadButtonTitle).text =
                    "UNLOCK ALL ICONS"
            } else {
                requireView().findViewById<TextView>(R.id.downloadButtonTitle).text =
                    "INSTALL ${icons.size} ICONS"
            }


            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(context)
            // Icons with an assigned app come first, ordered by app label; the rest by icon path
            icons = icons.sort { a, b ->
                if (a.appInfo != null && b.appInfo != null) {
                    a.appInfo!!.label < b.appInfo!!.label
                } else if (a.appInfo == null && b.appInfo == null) {
                    a.icon < b.icon
                } else {
                    // In the mixed case the result is true only when a has an app, which puts
                    // assigned icons ahead of unassigned ones.
                    a.appInfo != null
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                IconsAdapter(icons, this)
            // List rows use the full width, while the grid gets 25 px side margins.
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
        } else {

            requireView().findViewById<ConstraintLayout>(R.id.downloadButtonHolder).visibility =
                View.VISIBLE


            // The wallpaper title depends on the selected wallpaper, which is why selecting one in
            // the grid reloads the screen.
            if (AppState.current.showAds && !PurchaseManager.shared.isUnlocked(selectedWallpaper)) {
                requireView().findViewById<TextView>(R.id.downloadButtonTitle).text =
                    "UNLOCK ALL WALLPAPERS"
            } else {
                requireView().findViewById<TextView>(R.id.downloadButtonTitle).text =
                    "INSTALL WALLPAPER"
            }


            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                GridLayoutManager(context, 2)

            // A new adapter gets a fresh copy of the pack's wallpaper paths on each reload, so
            // selection markers and unlock badges are bound again from the current state.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                WallpapersAdapter(pack!!.wallpapers.toMutableList(), this)
            layoutParams.leftMargin = 25
            layoutParams.rightMargin = 25
        }


        if (preserveScrollPosition) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .scrollBy(0, scrollPosition)
        }

        // Over-scroll is set up again on every reload, for whichever layout manager is now
        // attached.
        OverScrollDecoratorHelper.setUpOverScroll(
            requireView().findViewById<RecyclerView>(R.id.recyclerView),
            OverScrollDecoratorHelper.ORIENTATION_VERTICAL
        )

    }

    /**
     * Opens a searchable sheet of installed apps. Picking one assigns it to the icon with this
     * asset path, saves the list and closes the sheet.
     */
    fun showBottomSheetFor(icon: String) {
        val dialog = BottomSheetDialog(requireContext(), R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.app_selection_dialog)




        dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = LinearLayoutManager(context)

        // Matches the item by icon path, saves the shared list again and reloads from the top so
        // the new sort order is shown.
        val adapter = AppSelectionAdapter(AppInfo.installedApps, this) { app ->

            icons.forEach {
                if (it.icon == icon) {
                    it.appInfo = app
                    StorageProvider.shared.arguments["custom_icons"] = icons
                    reloadData(false)
                    dialog.dismiss()
                    // The labelled return ends the callback after the first match, so when two
                    // items share a path only the first one is changed.
                    return@AppSelectionAdapter
                }
            }

        }

        dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter

        val editText = dialog.findViewById<EditText>(R.id.editTextView)!!


        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // A case-insensitive substring match on app labels. Clearing the text restores the
                // full installed list.
                if (dialog.findViewById<EditText>(R.id.editTextView)!!.text.toString().isNotEmpty()) {

                    adapter.apps = AppInfo.installedApps.filter {
                        it.label.toLowerCase(Locale.ROOT)
                            .contains(dialog.findViewById<EditText>(R.id.editTextView)!!.text.toString()
                                .toLowerCase(Locale.ROOT))
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.apps = AppInfo.installedApps
                    adapter.notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        val activityRootView: View = requireActivity().window.decorView.findViewById(android.R.id.content)

        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        }
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The listener lives as long as the sheet, so they do not pile up on the activity's root.
        dialog.setOnDismissListener { activityRootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }

        dialog.show()

    }

    fun showPurchaseScreen() {
        val action =
            IconInstallerFragmentDirections.actionIconInstallerFragmentToPurchasePromoFragment()
        findNavController().navigate(action)
    }

    /**
     * Lists apps by icon and label. The search filter replaces apps, and each row click hands that
     * row's AppInfo to selectionCallback.
     */
    class AppSelectionAdapter(
        var apps: List<AppInfo>,
        val parent: IconInstallerFragment,
        var selectionCallback: (AppInfo) -> Unit
    ) : RecyclerView.Adapter<AppSelectionAdapter.AppViewHolder>() {

        class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
            val title: TextView = itemView.findViewById(R.id.title)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.app_selection_list_item, parent, false)
            return AppViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val app = apps[position]
            holder.imageView.setImageDrawable(app.icon)
            holder.title.text = app.label
            holder.itemView.setOnClickListener {
                selectionCallback(app)
            }
        }

        override fun getItemCount(): Int = apps.size


    }

    /**
     * Two-column grid of the pack's wallpapers. Each cell shows a preview, a selection marker and
     * either an ad-unlock button or an unlocked badge.
     */
    class WallpapersAdapter(
        private var wallpapers: MutableList<String>,
        val parent: IconInstallerFragment
    ) :
        RecyclerView.Adapter<WallpapersAdapter.IconViewHolder>() {

        class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
            val selectionImageView: ImageView = itemView.findViewById(R.id.selectionImageView)
            val unlockedView: ViewGroup = itemView.findViewById(R.id.unlockedView)
            val freeWithAdsButton: ViewGroup = itemView.findViewById(R.id.freeWithAdsButton)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.wallpaper_installer_list_item, parent, false)
            return IconViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            try {
                // The preview is decoded from the app's assets at each bind. If opening fails with
                // an IOException, the view is left as it was.
                val ins =
                    parent.context?.assets?.open(wallpapers[position])
                val d = ins?.use { Drawable.createFromStream(it, null) }
                holder.imageView.setImageDrawable(d)
            } catch (ex: IOException) {
            }

            if (wallpapers[position] == parent.selectedWallpaper) {
                holder.selectionImageView.setImageResource(R.drawable.ic_download_item_selected)
            } else {
                holder.selectionImageView.setImageResource(R.drawable.ic_download_item_unselected)
            }

            // The ad button appears only when ads are enabled and the wallpaper is still locked.
            // The unlocked badge appears only for non-subscribers who have unlocked it.
            if (AppState.current.showAds && !PurchaseManager.shared.isUnlocked(wallpapers[position])) {
                holder.freeWithAdsButton.visibility = View.VISIBLE
            } else {
                holder.freeWithAdsButton.visibility = View.GONE
            }


            if (!PurchaseManager.shared.isSubscribed && PurchaseManager.shared.isUnlocked(wallpapers[position])) {
                holder.unlockedView.visibility = View.VISIBLE
            } else {
                holder.unlockedView.visibility = View.GONE
            }


            // Selecting a cell reloads while keeping the scroll offset, so the marker moves and
            // the button title updates.
            holder.itemView.setOnClickListener {
                parent.selectedWallpaper = wallpapers[position]
                parent.reloadData()

            }

            // After the rewarded ad's callback, the reload redraws badges and titles for the new
            // unlock state.
            holder.freeWithAdsButton.setOnClickListener {
                PurchaseManager.shared.showRewardedAd(wallpapers[position]) { _, _ ->
                    parent.reloadData()
                }
            }
        }

        override fun getItemCount(): Int = wallpapers.size


    }

    /**
     * Rows pairing each pack icon with the installed app it should replace. Each row shows the
     * unlock state and offers a preview, an ad unlock or the purchase screen.
     */
    class IconsAdapter(
        private var icons: MutableList<CustomIconItem>,
        val parent: IconInstallerFragment
    ) :
        RecyclerView.Adapter<IconsAdapter.IconViewHolder>() {

        class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val originalIconImageView: ImageView =
                itemView.findViewById(R.id.originalAppIconImageView)
            val originalIcon: ViewGroup = itemView.findViewById(R.id.originalIcon)
            val customIconImageView: ImageView = itemView.findViewById(R.id.customIconImageView)
            val changeAppIconButton: TextView = itemView.findViewById(R.id.changeAppIconButton)
            val selectionView: ImageView = itemView.findViewById(R.id.selectionView)
            val selectAppImageView: ImageView = itemView.findViewById(R.id.selectAppImageView)
            val unlockWithAdButton: ViewGroup = itemView.findViewById(R.id.unlockWithAdButton)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.icon_installer_list_item, parent, false)
            return IconViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {

            // Tapping the original-icon area opens the app picker for this row's icon path.
            holder.originalIcon.setOnClickListener {
                parent.showBottomSheetFor(icons[position].icon)
            }

            // All three actions are hidden first because holders are recycled. The state below
            // then shows exactly one of them.
            holder.changeAppIconButton.visibility = View.GONE
            holder.unlockWithAdButton.visibility = View.GONE
            holder.selectionView.visibility = View.GONE

            // 0: unlocked, 1: can be unlocked with an ad, 2: needs a subscription

            when (when {
                !PurchaseManager.shared.isUnlocked(icons[position].icon) -> {
                    if (AppState.current.showAds) { // free with ads enabled
                        1
                    } else {
                        2
                    }
                }
                else -> 0
            }) {
                0 -> {
                    holder.changeAppIconButton.visibility = View.VISIBLE
                }
                1 -> {
                    holder.unlockWithAdButton.visibility = View.VISIBLE
                }
                else -> {
                    holder.selectionView.visibility = View.VISIBLE
                }
            }

            // Navigates only when an app is assigned. The chosen item reaches the preview screen
            // through the shared arguments map under "icon_to_change".
            holder.changeAppIconButton.setOnClickListener {
                if (icons[position].appInfo != null) {
                    StorageProvider.shared.arguments["icon_to_change"] =
                        icons[position]
                    val action =
                        IconInstallerFragmentDirections.actionIconInstallerFragmentToIconPreviewFragment()
                    parent.findNavController().navigate(action)
                }
            }

            holder.unlockWithAdButton.setOnClickListener {
                PurchaseManager.shared.showRewardedAd(icons[position].icon) { _, _ ->
                    parent.reloadData()
                }
            }

            holder.selectionView.setOnClickListener {
                parent.showPurchaseScreen()
            }

            // Without an app, the picker hint is shown and the change button is dimmed to half
            // opacity, since tapping it does nothing.
            if (icons[position].appInfo == null) {
                holder.selectAppImageView.visibility = View.VISIBLE
                holder.changeAppIconButton.alpha = 0.5f
            } else {
                holder.selectAppImageView.visibility = View.INVISIBLE
                holder.changeAppIconButton.alpha = 1.0f
            }

            // The custom icon is decoded from assets at each bind. An IOException leaves the
            // previous image in place.
            try {
                val ins =
                    parent.context?.assets?.open(icons[position].icon)
                val d = ins?.use { Drawable.createFromStream(it, null) }
                holder.customIconImageView.setImageDrawable(d)
            } catch (ex: IOException) {

            }

            // With no app assigned, the null drawable clears the original-icon view.
            holder.originalIconImageView.setImageDrawable(icons[position].appInfo?.icon)


        }

        override fun getItemCount(): Int = icons.size


    }
}
