/*
 * Shows an upsell screen with two purchase options, an endlessly scrolling strip of pack previews
 * and a pulsing, colour-cycling continue button. onViewCreated wires everything up, but first
 * leaves at once if PurchaseManager already reports a subscription. Tapping an option card sets
 * selectedOffer, whose setter repaints both cards, and the continue button reads that value to
 * pick which product to buy. The preview scroll and the button colour each run as a main-thread
 * Handler loop that reschedules itself and is stopped in onDestroy.
 */
package com.bribevex.bribevex

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class PurchasePromoFragment:Fragment(R.layout.fragment_purchase_promo) {

    /**
     * 0 means the first option and any other value the second. The setter only runs on assignment,
     * so the initial 0 does not restyle the cards until a tap. Because it uses requireView, it may
     * only be set while the view exists.
     */
    private var selectedOffer: Int = 0
        private set (value) {
            field = value
            val selectedBackgroundColor = Color.parseColor("#26FFFFFF")
            val selectedIconBackgroundColor = Color.parseColor("#8EF55E")
            val deselectedIconBackgroundColor = Color.parseColor("#99FFFFFF")

            if (value == 0) {
                requireView().findViewById<CardView>(R.id.option1CardView).setCardBackgroundColor(selectedBackgroundColor)
                requireView().findViewById<CardView>(R.id.option2CardView).setCardBackgroundColor(Color.TRANSPARENT)
                requireView().findViewById<CardView>(R.id.option1Icon).setCardBackgroundColor(selectedIconBackgroundColor)
                requireView().findViewById<CardView>(R.id.option2Icon).setCardBackgroundColor(deselectedIconBackgroundColor)
                requireView().findViewById<CardView>(R.id.option1CardView).alpha = 1f
                requireView().findViewById<CardView>(R.id.option2CardView).alpha = 0.3f
            } else {
                requireView().findViewById<CardView>(R.id.option1CardView).setCardBackgroundColor(Color.TRANSPARENT)
                requireView().findViewById<CardView>(R.id.option2CardView).setCardBackgroundColor(selectedBackgroundColor)
                requireView().findViewById<CardView>(R.id.option1Icon).setCardBackgroundColor(deselectedIconBackgroundColor)
                requireView().findViewById<CardView>(R.id.option2Icon).setCardBackgroundColor(selectedIconBackgroundColor)
                requireView().findViewById<CardView>(R.id.option1CardView).alpha = 0.3f
                requireView().findViewById<CardView>(R.id.option2CardView).alpha = 1f
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning here skips all wiring, so no timers or animations are started for an already
        // subscribed user.
        if (PurchaseManager.shared.isSubscribed) {
            this.findNavController().popBackStack()
            return
        }

        // The layout is drawn behind the status bar, so the guideline is pushed down by the status
        // bar height to keep content below it.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        requireView().findViewById<Guideline>(R.id.statusBarGuideline).setGuidelineBegin(getStatusBarHeight())

        // The close button and the "continue with ads" label do the same thing: record the
        // cancellation in AppState, then leave the screen.
        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            AppState.current.didCancelPurchaseOffer = true
            this.findNavController().popBackStack()
        }

        // continue with ads label
        val continueSpannable = SpannableString("or continue with ads")
        // The underline spans the whole label, from index 0 to its length.
        continueSpannable.setSpan(UnderlineSpan(), 0, continueSpannable.length, 0)
        requireView().findViewById<TextView>(R.id.continueWithAdsLabel).text = continueSpannable

        requireView().findViewById<TextView>(R.id.continueWithAdsLabel).setOnClickListener {
            AppState.current.didCancelPurchaseOffer = true
            this.findNavController().popBackStack()
        }

        // footer buttons
        requireView().findViewById<TextView>(R.id.termsOfUseButton).setOnClickListener {
            openURL(context,getString(R.string.terms_of_use_url))
        }

        requireView().findViewById<TextView>(R.id.privacyPolicyButton).setOnClickListener {
            openURL(context,getString(R.string.privacy_policy_url))
        }

        requireView().findViewById<TextView>(R.id.restorePurchaseButton).setOnClickListener {
            PurchaseManager.shared.restorePurchases()
        }

        // offers selection
        requireView().findViewById<CardView>(R.id.option1CardView).setOnClickListener {
            selectedOffer = 0
        }

        requireView().findViewById<CardView>(R.id.option2CardView).setOnClickListener {
            selectedOffer = 1
        }

        // scrollable previews
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The fragment is passed in so the adapter can reach its context to open preview images
        // from assets.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = PreviewsAdapter(StorageProvider.shared.getPacks(), this)

        // purchase button action
        val buttonAnimation = AnimationUtils.loadAnimation(context, R.anim.purchase_button_animation)

        buttonAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {}
            override fun onAnimationRepeat(anim: Animation?) {}

            override fun onAnimationEnd(anim: Animation?) {

                // A fresh copy of the animation is started on every end and reuses this listener,
                // so the button pulse loops until the screen is gone.
                val animationCopy = AnimationUtils.loadAnimation(context ?: return, R.anim.purchase_button_animation)
                animationCopy.setAnimationListener(this)

                requireView().findViewById<CardView>(R.id.continueButton).startAnimation(animationCopy)
            }

        })

        requireView().findViewById<CardView>(R.id.continueButton).startAnimation(buttonAnimation)

        // The offer selected at tap time decides the product. In both branches the screen closes
        // only if PurchaseManager reports a subscription when the purchase callback runs;
        // otherwise it stays open.
        requireView().findViewById<CardView>(R.id.continueButton).setOnClickListener {
            if (selectedOffer == 0){
                PurchaseManager.shared.purchaseProduct(PurchaseManager.subscriptionWeeklyTrialID) {
                    if(PurchaseManager.shared.isSubscribed) {
                        this.findNavController().popBackStack()
                    }
                }
            } else {
                PurchaseManager.shared.purchaseProduct(PurchaseManager.unlockAll5USD) {
                    if(PurchaseManager.shared.isSubscribed) {
                        this.findNavController().popBackStack()
                    }
                }
            }
        }

        OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<RecyclerView>(R.id.recyclerView), OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

        scrollRecyclerView()
        runButtonColorChangeAnimation()

        // The list is hidden, then after 200 ms jumps deep into its Int.MAX_VALUE items and fades
        // in over 250 ms, so it can scroll for a long time in either direction. With 3 packs,
        // position 1000000 shows pack 1000000 % 3 = 1. The callback goes through view?, so it does
        // nothing if the view is gone by then.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).alpha = 0f
        Handler(Looper.getMainLooper()).postDelayed({
            this@PurchasePromoFragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(1000000)
            this@PurchasePromoFragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.animate()?.setDuration(250)?.alpha(1f)
        }, 200)

        updatePricing()
    }

    /**
     * Each loop replaces its Handler on every tick, and these fields always hold the latest one so
     * onDestroy can clear its pending callback.
     */
    private var scrollTimer: Handler? = null
    private var colorTimer: Handler? = null
    private var colorIndex: Int = 0
    private var colorAnimation: ValueAnimator? = null

    /**
     * Stops both self-rescheduling loops and the running colour tween so they no longer touch the
     * view.
     */
    override fun onDestroy() {
        super.onDestroy()
        scrollTimer?.removeCallbacksAndMessages(null)
        colorTimer?.removeCallbacksAndMessages(null)
        colorAnimation?.cancel()
    }

    /**
     * Each call advances colorIndex, tweens the button from the previous palette colour to the
     * next over 6 s, then schedules itself again after 10 s. Each colour is therefore held for
     * about 4 s after its fade. The title colour switches at once, at the start of the fade.
     */
    fun runButtonColorChangeAnimation() {
        colorIndex++
        var colors = listOf(
            Color.parseColor("#8EF55E"),
            Color.parseColor("#00FFD1"),
            Color.parseColor("#EBFF00"),
            Color.parseColor("#DA00FE"),
            Color.parseColor("#FF00C7")
        )

        // The index wraps around the five colours. At colorIndex 1 the tween runs from colors[0]
        // to colors[1], and at colorIndex 5 from colors[4] back to colors[0].
        val lastColor = colors[(colorIndex - 1) % colors.count()]
        val newColor = colors[colorIndex % colors.count()]

        colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), lastColor, newColor)
        colorAnimation?.duration = 6000

        colorAnimation?.addUpdateListener { x -> requireView().findViewById<CardView>(R.id.continueButton).setCardBackgroundColor( x.animatedValue as Int) }

        colorAnimation?.start()

        // The title turns white when the target is one of the last two palette colours (index % 5
        // equals 3 or 4) and black for the first three.
        if (colorIndex % colors.count() > 2) {
            requireView().findViewById<TextView>(R.id.continueButtonTitle).setTextColor(Color.WHITE)
        } else {
            requireView().findViewById<TextView>(R.id.continueButtonTitle).setTextColor(Color.BLACK)

        }

        colorTimer?.removeCallbacksAndMessages(null)
        colorTimer = Handler(Looper.getMainLooper())

        colorTimer?.postDelayed({
            runButtonColorChangeAnimation()
        }, 10000)
    }

    /**
     * Moves the list 1 px to the right every 16 ms, about 62 px per second. The loop continues
     * until onDestroy clears it.
     */
    fun scrollRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollBy(1, 0)

        scrollTimer?.removeCallbacksAndMessages(null)
        scrollTimer = Handler(Looper.getMainLooper())

        scrollTimer?.postDelayed({
            scrollRecyclerView()
        },16)
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform's own status_bar_height dimension. An id of 0 means it was not
        // found, and 0 is returned.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * If PurchaseManager has no price string for a product, fixed fallback text is shown. "
     * Lifetime" is appended to the second option whether the price comes from PurchaseManager or
     * the fallback.
     */
    fun updatePricing() {
        requireView().findViewById<TextView>(R.id.option1PriceLabel).text = PurchaseManager.shared.getPriceString(PurchaseManager.subscriptionWeeklyTrialID) ?: "3 days free, then \$4.99/week"
        requireView().findViewById<TextView>(R.id.option2PriceLabel).text = (PurchaseManager.shared.getPriceString(PurchaseManager.unlockAll5USD) ?: "\$9.99") + " Lifetime"
    }

    /**
     * Reports Int.MAX_VALUE items and maps each position back onto the pack list, so the previews
     * repeat in a cycle.
     */
    class PreviewsAdapter(
        private var packs:List<Pack>,
        val parent:PurchasePromoFragment):RecyclerView.Adapter<PreviewsAdapter.PreviewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
            return PreviewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.purchase_list_item,
                    parent,
                    false
                )
            )
                }

        override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
            // With 3 packs, position 7 shows pack 7 % 3 = 1.
            val pack = packs[position % packs.count()]
            val path = "Packs/${pack.folderName}_Preview.jpg"

            // If the asset is missing, the IOException is swallowed and the holder's image is left
            // unchanged. If the fragment has no context, the stream is null and the image is set
            // to null.
            try {
                val inputStream = parent.context?.assets?.open(path)
                val drawable = inputStream?.use { Drawable.createFromStream(it, null) }
                holder.imageView.setImageDrawable(drawable)
            } catch (ex: IOException) {

            }
        }

        override fun getItemCount(): Int { return Int.MAX_VALUE }

        class PreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView:ImageView = itemView.findViewById(R.id.imageView)
        }
    }
}
