/*
 * Renders a theme pack as a mock home screen. Setting pack loads the first wallpaper asset, fills
 * up to four dock views with the leading icons, and hands the remaining icons to a horizontal,
 * page-snapping RecyclerView. Each outer page holds a four-column grid whose IconsAdapter uses the
 * page index as offset to slice the shared icon list. Both adapters use the same row count, which
 * is computed once the outer list has a measured size. startAnimation schedules automatic page
 * scrolls, and each scroll does nothing once wasInterruptedByUser is true.
 */
package com.bribevex.bribevex

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Display live preview of the BribeVex theme
 */
class LivePreview(context: Context, attributes: AttributeSet): ConstraintLayout(context, attributes) {

    /**
     * Checked when startAnimation begins and again inside each delayed callback, so setting it to
     * true stops scrolls that are already scheduled.
     */
    var wasInterruptedByUser = false

    var pack: Pack? = null
        set(value) {
            field = value

            // A null pack only clears the field; the wallpaper and icons already shown stay on
            // screen.
            if (value == null)
                return

            val wallpaperCount = pack?.wallpapers?.size ?: 0
            if (wallpaperCount > 0) {
                // Only wallpapers[0] is used; if the asset can't be opened, the image view keeps
                // its previous drawable.
                try {
                    val inputStream = context?.assets?.open(pack!!.wallpapers[0])
                    val wallpaper = inputStream?.use { Drawable.createFromStream(it, null) }
                    findViewById<ImageView>(R.id.wallpaperImageView).setImageDrawable(wallpaper);
                } catch (e: IOException) {

                }
            }

            val iconCount = pack?.icons?.size ?: 0
            if (iconCount > 0) {
                // A copy, so the removeFirst calls below never alter the pack's own list.
                val remainingIcons = pack!!.icons.toMutableList()

                val dockIconsViews = arrayListOf(
                    findViewById<ImageView>(R.id.dockIcon1),
                    findViewById<ImageView>(R.id.dockIcon2),
                    findViewById<ImageView>(R.id.dockIcon3),
                    findViewById<ImageView>(R.id.dockIcon4)
                )

                // The first icons go to the dock, the rest to the pages
                for (dockIndex in 0..minOf(dockIconsViews.size, remainingIcons.size) - 1) {
                    // The dock takes up to the first four icons, and only the rest reach the pages.
                    val iconName = remainingIcons[0]
                    // A missing dock asset leaves that slot's old drawable, but the icon is still
                    // consumed by removeFirst, so it never reaches the pages either.
                    try {
                        val inputStream = context?.assets?.open(iconName)
                        val icon = inputStream?.use { Drawable.createFromStream(it, null) }
                        dockIconsViews[dockIndex].setImageDrawable(icon)
                    } catch (e: IOException) {}

                    remainingIcons.removeFirst()
                }

                // Start Recycler Adapter
                findViewById<RecyclerView>(R.id.recyclerView).post {
                    // Runs in post so the RecyclerView has been laid out and width and height are
                    // nonzero; dividing by density turns pixels into dp.
                    val scalingFactor: Float = context.resources.displayMetrics.density

                    val adapter = IconPagesAdapter(remainingIcons, pack?.isLightTheme ?: false, context)
                    val numberOfColumns = 4
                    val recyclerViewHeightDp = findViewById<RecyclerView>(R.id.recyclerView).height / scalingFactor
                    val dividerHeight = 5
                    val labelHeight = 20
                    val interRowPadding = 20
                    val recyclerViewWidthDp = (findViewById<RecyclerView>(R.id.recyclerView).width / scalingFactor).toInt()
                    val cellSide = recyclerViewWidthDp / numberOfColumns

                    // Rows per page are how many cell heights fit the list height. Example: width
                    // 360dp gives cellSide 90, so a row needs (90-28)+5+20+20 = 107dp, and a
                    // height of 480dp fits 4 rows.
                    adapter.numberOfRows = recyclerViewHeightDp.toInt() / ((cellSide - 28) + dividerHeight + labelHeight + interRowPadding)

                    // Cells forward their clicks to this outer list through performClick.
                    adapter.recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

                    findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                    PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
                }
            }
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.live_preview, this, true)

        // Pages are laid out side by side, and the PagerSnapHelper added in the pack setter makes
        // each swipe stop on one page.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        OverScrollDecoratorHelper.setUpOverScroll(findViewById<RecyclerView>(R.id.recyclerView), OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
    }

    fun startAnimation() {

        if (wasInterruptedByUser)
            return

        val delayStart = 2000
        val onePageDelay = 1000
        var nextEventStart = delayStart.toLong()

        // Read when the method is called, so if the posted adapter setup hasn't run yet this is 0
        // and only the return to page 0 is scheduled.
        val totalPages = findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0

        // Page scrolls are scheduled one second apart after a two-second pause. With 3 pages they
        // run at 2000 and 3000 ms, and the return to page 0 runs at 4000 ms.
        for (i in 1 until totalPages) {
            // Each callback captures its own i, and all of them run on the main thread where the
            // view may be touched.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!wasInterruptedByUser)
                    findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(i)
            }, nextEventStart)

            nextEventStart += onePageDelay
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if (!wasInterruptedByUser)
                findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
        }, nextEventStart)

    }

    class IconPagesAdapter(private var icons: List<String>, val isLightTheme: Boolean, val context: Context?): RecyclerView.Adapter<IconPagesAdapter.PageViewHolder>() {

        class PageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        }

        var recyclerView: RecyclerView? = null

        var numberOfRows = 3

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val view : View = LayoutInflater.from(parent.context).inflate(R.layout.live_preview_page_item, parent, false)
            return PageViewHolder(view)
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // Four columns, matching the per-page count of numberOfRows * 4 used by both adapters.
            holder.recyclerView.layoutManager = GridLayoutManager(context, 4)

            holder.itemView.setOnClickListener {
                recyclerView?.performClick()
            }

            val adapter = IconsAdapter(icons, isLightTheme, context)
            // The page index becomes the offset of the first icon this grid shows, counted in
            // whole pages.
            adapter.offset = position
            adapter.numberOfRows = numberOfRows

            adapter.recyclerView = recyclerView

            holder.recyclerView.adapter = adapter
        }

        override fun getItemCount(): Int {
            // Ceiling division. With 3 rows a page holds 12 icons, so 25 icons give 2 full pages,
            // and since 24 < 25 a third, partial page is added.
            val pages = icons.size / (numberOfRows * 4)

            if (numberOfRows * 4 * pages < icons.size)
                return pages + 1

            return pages
        }
    }

    class IconsAdapter(private var icons: List<String>, val isLightTheme: Boolean, val context: Context?): RecyclerView.Adapter<IconsAdapter.IconViewHolder>() {

        class IconViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.title)
            val imageView: ImageView = itemView.findViewById<ImageView>(R.id.imageView)
        }

        var offset = 0
        var numberOfRows = 3
        var recyclerView: RecyclerView? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val view : View = LayoutInflater.from(parent.context).inflate(R.layout.live_preview_icon_item, parent, false)
            return IconViewHolder(view)
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            // Maps a grid cell to the shared list. Example: page 2, 12 icons per page, position 3
            // gives index 27.
            val icon = icons[offset * (numberOfRows * 4) + position]

            // The label is the file name up to its first dot: "icons/mail.png" becomes "mail", and
            // "a.b.png" becomes "a".
            val splittedString = icon.split("/").last().split(".")

            holder.title.text = splittedString.first()

            // A light theme gets white labels and any other theme black ones.
            if (isLightTheme) {
                holder.title.setTextColor(Color.WHITE)
            } else {
                holder.title.setTextColor(Color.BLACK)
            }

            holder.itemView.setOnClickListener {
                recyclerView?.performClick()
            }

            // If the icon can't be opened, the cell keeps whatever drawable the recycled view held
            // before.
            try {
                val inputStream = context?.assets?.open(icon)
                val icon = inputStream?.use { Drawable.createFromStream(it, null) }
                holder.imageView.setImageDrawable(icon)
            } catch (e: IOException) {}
        }

        override fun getItemCount(): Int {

            val itemsPerPage = numberOfRows * 4

            val itemsOnEarlierPages = itemsPerPage * offset
            // Only the last page is short. Example: 25 icons, 12 per page, offset 2 leaves 1 icon,
            // so that page shows one cell.
            val remainingItems = icons.size - itemsOnEarlierPages

            if (remainingItems < itemsPerPage)
                return remainingItems

            return itemsPerPage
        }

    }
}
