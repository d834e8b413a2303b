/*
 * Shows the main screen: a horizontal strip of category chips above a two-column grid of packs,
 * with a settings button and a pulsing promo button for users who are not subscribed.
 * onViewCreated sets up the layout managers, fills the grid through reloadData and attaches
 * CategoryAdapter over the fixed filters list. Tapping a chip assigns selectedFilter, whose setter
 * calls reloadData; that asks StorageProvider for packs in the chosen category and swaps in a new
 * PacksAdapter. Both adapters hold the fragment as parent and read its selectedFilter, so the
 * fragment's view has to exist whenever they call back into it.
 */
package com.bribevex.bribevex

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import java.io.IOException
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class MainFragment : Fragment(R.layout.fragment_main) {

    /**
     * One filter chip: identifier decides which chip is drawn as selected, displayName is the chip
     * label, and category is what StorageProvider is queried with.
     */
    data class PackItem(val identifier: String, val displayName: String, val category: Pack.Category)

    // Changing the filter reloads the pack list
    private var selectedFilter = PackItem("all", "All Themes", Pack.Category.all)
        set(value) {
            field = value
            /**
             * reloadData uses requireView, so assigning this while the fragment has no view
             * throws; the initializer's value does not run the setter.
             */
            reloadData()
        }

    /**
     * Chips appear in this order, and the first entry has the same identifier as the initial
     * selectedFilter, so All Themes starts highlighted.
     */
    val filters = arrayListOf(
        PackItem("all", "All Themes", Pack.Category.all),
        PackItem("favorites", "Favorites", Pack.Category.favorites),
        PackItem("xmas", "XMAS \uD83C\uDF84", Pack.Category.xmas),
        PackItem("thanksgiving", "Thanksgiving \uD83E\uDD83", Pack.Category.thanksgiving),
        PackItem("halloween", "Halloween \uD83C\uDF83", Pack.Category.halloween),
        PackItem("new", "New", Pack.Category.new_),
        PackItem("anime", "Anime", Pack.Category.anime),
        PackItem("classics", "Classics", Pack.Category.classics),
        PackItem("minimalist", "Minimalist", Pack.Category.minimalist),
        PackItem("neutral", "Neutral", Pack.Category.neutral),
        PackItem("neon", "Neon", Pack.Category.neon),
        PackItem("abstract", "Abstract", Pack.Category.abstract_),
        PackItem("pastel", "Pastel", Pack.Category.pastel),
        PackItem("photo", "Photo", Pack.Category.photo),
        PackItem("glitter", "Glitter", Pack.Category.glitter),
        PackItem("solidcolor", "Solid Color", Pack.Category.solidColor),
        PackItem("scrapbook", "Scrapbook", Pack.Category.scrapbook),
        PackItem("cottagecore", "Cottagecore", Pack.Category.cottagrecore),
        PackItem("nature", "Nature", Pack.Category.nature),
        PackItem("fall", "Fall", Pack.Category.fall),
        PackItem("boho", "Boho", Pack.Category.boho),
        PackItem("amongus", "Among Us", Pack.Category.amongUs),
        PackItem("harrypotter", "Harry Potter", Pack.Category.harryPotter),
        PackItem("kawaii", "Kawaii", Pack.Category.kawaii),
        PackItem("cute", "Cute", Pack.Category.cute),
        PackItem("gold", "Gold", Pack.Category.gold),
        PackItem("retro", "Retro", Pack.Category.retro),
        PackItem("celebrations", "Celebrations", Pack.Category.celebration),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity?)?.updateStatusBarAppearance()

        // The shared toolbar's left item is hidden on this screen, and the menu button leads to
        // settings.
        requireView().findViewById<View>(R.id.leftToolbarItem).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.menu_button).setOnClickListener {
            val action = MainFragmentDirections.actionMainToSettings()
            findNavController().navigate(action)
        }

        val packLayoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = packLayoutManager

        requireView().findViewById<RecyclerView>(R.id.filtersRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The grid's layout manager is already in place when reloadData first reads the grid's
        // scroll offset and sets its adapter; the filter strip gets its adapter right after.
        reloadData()
        requireView().findViewById<RecyclerView>(R.id.filtersRecyclerView).adapter = CategoryAdapter(filters, this)

        OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<RecyclerView>(R.id.recyclerView), OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<RecyclerView>(R.id.filtersRecyclerView), OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        requireView().findViewById<ImageView>(R.id.promoButton).setOnClickListener {
            val action = MainFragmentDirections.actionMainToPurchasePromoFragment()
            findNavController().navigate(action)
        }
        // Visibility is decided once per view creation; subscribers get INVISIBLE rather than
        // GONE, so the button keeps its space in the layout, and only non-subscribers get the
        // animation.
        if (PurchaseManager.shared.isSubscribed) {
            requireView().findViewById<ImageView>(R.id.promoButton).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.promoButton).visibility = View.VISIBLE

            val anim = AnimationUtils.loadAnimation(context, R.anim.promo_button_animation)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation?) {
                }
                // Each pass loads a fresh animation and reuses this listener, so the promo pulse
                // loops until the main screen's view is gone. It stops at the end of the first cycle
                // after isSubscribed() turns true.
                override fun onAnimationEnd(anim: Animation?) {
                    val anim = AnimationUtils.loadAnimation(context, R.anim.promo_button_animation)
                    anim.setAnimationListener(this)
                    if (!PurchaseManager.shared.isSubscribed) {
                        this@MainFragment.view?.findViewById<ImageView>(R.id.promoButton)?.startAnimation(anim)
                    }
                }
                override fun onAnimationRepeat(anim: Animation?) {
                }
            })
            requireView().findViewById<ImageView>(R.id.promoButton).startAnimation(anim)
        }
    }

    /**
     * Rebuilds the grid for the current filter: it queries StorageProvider with an empty first
     * array and the selected category, toggles the empty-state label, and replaces the adapter
     * instead of updating the old one.
     */
    fun reloadData() {
        var packs = StorageProvider.shared.getPacks(emptyArray(), arrayOf(selectedFilter.category))

        // Under the All filter, packs is replaced by what removeAll returns for a predicate
        // matching packs tagged halloween or xmas.
        if (selectedFilter.category == Pack.Category.all) {
            packs = packs.removeAll {
                it.appIconCategories.contains(Pack.Category.halloween) || it.appIconCategories.contains(Pack.Category.xmas)
            }
        }

        if (packs.count() == 0) {
            requireView().findViewById<TextView>(R.id.noResultsLabel).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.noResultsLabel).visibility = View.GONE
        }

        // The offset is read before the adapter is replaced and passed to scrollBy afterwards, so
        // a reload such as the one after a like tries to keep the grid near where it was; with an
        // offset of 640 px, the new adapter is scrolled down by 640 px.
        val offset = this.requireView().findViewById<RecyclerView>(R.id.recyclerView).computeVerticalScrollOffset()

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = PacksAdapter(packs, this)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollBy(0, offset)
    }

    /**
     * Binds one list of packs to grid cells; the shown code never reassigns packs, since each
     * change goes through parent.reloadData, which builds a new adapter.
     */
    class PacksAdapter(
            private var packs: List<Pack>,
            val parent: MainFragment
    ) : RecyclerView.Adapter<PacksAdapter.PackViewHolder>() {

        /* Creates and inflates view and return PackViewHolder. */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : PackViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pack_list_item, parent, false)
            return PackViewHolder(view)
        }

        /* Binds the pack at the given position to the viewHolder. */
        override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
            val pack = packs[position]
            // Every badge and icon is set in both branches because cells are recycled and would
            // otherwise keep the previous pack's state.
            if (pack.isDownloaded) {
                holder.downloadBadge.visibility = View.GONE
            } else {
                holder.downloadBadge.visibility = View.VISIBLE
            }
            if (pack.appIconCategories.contains(Pack.Category.new_)) {
                holder.newBadgeView.visibility = View.VISIBLE
                // Under the xmas filter the new badge gets a different text from the plain NEW.
                if (parent.selectedFilter.category == Pack.Category.xmas) {
                    holder.newBadgeText.text = "NEW \uD83C\uDF84"
                } else {
                    holder.newBadgeText.text = "NEW"
                }
            } else {
                holder.newBadgeView.visibility = View.INVISIBLE
            }
            holder.title.text = pack.displayName
            if (pack.isLiked) {
                holder.likeIcon.setImageResource(R.drawable.ic_like_button_selected)
            } else {
                holder.likeIcon.setImageResource(R.drawable.ic_like_button_unselected)
            }
            holder.likesCount.text = pack.likes.toString()

            // The blur is set up against holderView on every bind, clearing each frame with
            // holderView's background and using a RenderScript blur of radius 20 that updates on
            // its own.
            holder.blurView.setupWith(holder.holderView)
                    .setFrameClearDrawable(holder.holderView.background)
                    .setBlurAlgorithm(RenderScriptBlur(parent.context))
                    .setBlurRadius(20f)
                    .setBlurAutoUpdate(true)
                    .setHasFixedTransformationMatrix(false)

            // A missing preview asset raises IOException, which is caught, and the cell is cleared
            // so a recycled one does not keep the previous pack's image.
            try {
                // Previews come from the app assets at Packs/<folderName>_Preview.jpg, and use
                // closes the stream after decoding; if the fragment has no context, ims and d are
                // null and the image is cleared as well.
                val ims = parent.context?.assets?.open("Packs/" + pack.folderName + "_Preview.jpg")

                val d = ims?.use { Drawable.createFromStream(it, null) }
                holder.imageView.setImageDrawable(d)
            } catch (e: IOException) {
                holder.imageView.setImageDrawable(null)
            }

            // The like toggle changes the Pack object and then rebuilds the whole grid, which
            // rebinds the like icon; likes itself is not changed here, so the count stays as
            // loaded.
            holder.likeButton.setOnClickListener {
                pack.isLiked = !pack.isLiked
                parent.reloadData()
            }

            holder.holderView.setOnClickListener {
                // The first callback passed to downloadPack does nothing, and the second gets the
                // downloaded pack or null. On success the folder name is put into the arguments
                // under the key from the folder_name string resource, and the clicked view's
                // NavController opens the live preview; on null a toast is shown.
                StorageProvider.shared.downloadPack(
                        pack,
                        { },
                        { downloadedPack ->
                            if (downloadedPack != null) {
                                val args = Bundle()
                                args.putString(parent.context?.getString(R.string.folder_name), downloadedPack.folderName)

                                it.findNavController().navigate(
                                        R.id.action_main_to_livePreviewFragment, args
                                )
                            } else {
                                Toast.makeText(parent.context, "Can't load pack", Toast.LENGTH_LONG).show()
                            }
                        }
                )
            }
        }

        override fun getItemCount(): Int {
            return packs.size
        }

        /**
         * Looks up each child view once per inflated cell, so binding does not search the view
         * hierarchy again.
         */
        class PackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.title)
            val likesCount: TextView = itemView.findViewById(R.id.likesCount)
            val likeButton: ConstraintLayout = itemView.findViewById(R.id.likeButton)
            val likeIcon: ImageView = itemView.findViewById(R.id.likeIcon)
            val newBadgeView: CardView = itemView.findViewById(R.id.newBadgeView)
            val newBadgeText: TextView = itemView.findViewById(R.id.newBadgeText)
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
            val blurView: BlurView = itemView.findViewById(R.id.blurView)
            val holderView: ConstraintLayout = itemView.findViewById(R.id.holderView)
            val downloadBadge: ImageView = itemView.findViewById(R.id.downloadBadge)
        }
    }

    /**
     * Draws the filter chips and writes the tapped filter back into the fragment.
     */
    class CategoryAdapter(
            private val filters: ArrayList<MainFragment.PackItem>,
            val parent: MainFragment
    ) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        /* Creates and inflates view and return CategoryViewHolder. */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : CategoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.category_filter_list_item, parent, false)
            return CategoryViewHolder(view)
        }

        /* Binds the filter at the given position to the viewHolder. */
        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val filter = filters[position]
            holder.title.text = filter.displayName

            // Selection is matched by identifier: the selected chip gets white text on a dark gray
            // card (34, 34, 34), and the others get black text on light gray (238, 238, 238).
            if (filter.identifier == parent.selectedFilter.identifier) {
                holder.title.setTextColor(Color.WHITE)
                holder.holder.setCardBackgroundColor(Color.rgb(34, 34, 34))
            } else {
                holder.title.setTextColor(Color.BLACK)
                holder.holder.setCardBackgroundColor(Color.rgb(238, 238, 238))
            }

            holder.holder.setOnClickListener {
                // Assigning selectedFilter runs its setter, which reloads the grid;
                // notifyDataSetChanged then rebinds every chip, so the old chip loses its
                // highlight and the new one gains it.
                parent.selectedFilter = filter
                this.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return filters.size
        }

        /**
         * Holds the chip label and the card whose background color marks the selection.
         */
        class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.title)
            val holder: CardView = itemView.findViewById(R.id.holder)
        }
    }
}
