/*
 * Shows a full-screen live preview of an icon pack chosen by folder name, with a toolbar that
 * fades in and out on tap and a flare that sweeps across the install button on a loop.
 * onViewCreated sets up two blur views and looks the pack up in StorageProvider, popping back if
 * it is missing. It then schedules the toolbar to hide after 2 s and the preview animation to
 * start after 250 ms. hideTimer is the shared state: hideNavigationBar, the install button and
 * onDestroy all clear it, so a pending auto-hide cannot fire after the user acts or leaves.
 */
package com.bribevex.bribevex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

class LivePreviewFragment : Fragment(R.layout.fragment_live_preview) {
    /**
     * Main-thread handler holding only the delayed auto-hide; it stays null if onViewCreated
     * returns early for a missing pack, and the safe calls then do nothing.
     */
    private var hideTimer: Handler? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateStatusBarAppearance()
        // The blur samples the holder layout, and auto-update redraws it as the content under it
        // changes.
        requireView().findViewById<BlurView>(R.id.blurView).setupWith(requireView().findViewById(R.id.holder))
            .setFrameClearDrawable(requireView().findViewById<ConstraintLayout>(R.id.holder).background)
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(20f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(false)

        // The dock blur samples only the preview's own holderView, but it clears frames with the
        // same holder background as the first blur.
        requireView().findViewById<BlurView>(R.id.dockBlurView).setupWith(
            requireView().findViewById<LivePreview>(R.id.livePreview).findViewById(R.id.holderView)
        ).setFrameClearDrawable(requireView().findViewById<ConstraintLayout>(R.id.holder).background)
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(20f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(false)

        requireView().findViewById<LinearLayout>(R.id.backButton).setOnClickListener {
            findNavController().popBackStack()
            (activity as MainActivity?)?.updateStatusBarAppearance()
        }

        // Both the inner RecyclerView and the LivePreview route clicks to the same toggle.
        requireView().findViewById<LivePreview>(R.id.livePreview).findViewById<RecyclerView>(R.id.recyclerView).
                setOnClickListener { livePreviewClicked() }
        requireView().findViewById<LivePreview>(R.id.livePreview).setOnClickListener { livePreviewClicked() }

        // The folder name is read under a key taken from string resources, the same key the
        // install button uses when it passes the name on.
        val folderName = arguments?.getString(getString(R.string.folder_name))
        // A missing or unknown folder leaves nothing to preview, so the fragment pops itself and
        // returns before the install button, flare and timers are set up.
        val pack = StorageProvider.shared.getPack(folderName) ?: run {
            findNavController().popBackStack()
            return
        }
        requireView().findViewById<TextView>(R.id.title).text = pack.displayName
        requireView().findViewById<LivePreview>(R.id.livePreview).pack = pack

        requireView().findViewById<CardView>(R.id.easyInstallButton).setOnClickListener {
            val bundle = Bundle().apply {
                putString(context?.getString(R.string.folder_name), pack.folderName)
            }
            // Cancels the pending auto-hide before leaving, so it cannot run hideNavigationBar on
            // this screen after navigation.
            hideTimer?.removeCallbacksAndMessages(null)
            // Removes any leftover custom_icons entry and resets didCancelPurchaseOffer before the
            // installer opens.
            StorageProvider.shared.arguments.remove("custom_icons")
            AppState.current.didCancelPurchaseOffer = false
            view.findNavController().navigate(
                R.id.action_livePreviewFragment_to_iconInstallerFragment, bundle
            )
        }

        // Posting waits for layout, because the button and flare widths are 0 before the first
        // measure pass.
        view.post {
            val xFromDelta = 0f
            // The sweep distance is the button width plus the flare width; for example, a 300 px
            // button and a 60 px flare give 360 px.
            val xToDelta = (requireView().findViewById<CardView>(R.id.easyInstallButton).width +
                    requireView().findViewById<ImageView>(R.id.flareImageView).width) * 1f
            val yFromDelta = 0f
            val yToDelta = 0f
            val flareAnimation = TranslateAnimation(xFromDelta, xToDelta, yFromDelta, yToDelta)
            flareAnimation.startOffset = 0L
            flareAnimation.duration = 1400L
            flareAnimation.repeatCount = TranslateAnimation.INFINITE
            flareAnimation.repeatMode = TranslateAnimation.RESTART
            // Keeps the flare at its end position between runs instead of snapping back.
            flareAnimation.fillAfter = true
            flareAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    // The first run starts at once; at the first repeat the offset is raised to
                    // 2800 ms, and the check leaves it unchanged on later repeats.
                    if (flareAnimation.startOffset < 2800L) flareAnimation.startOffset = 2800L
                }

            })
            requireView().findViewById<ImageView>(R.id.flareImageView).startAnimation(flareAnimation)
        }

        hideTimer = Handler(Looper.getMainLooper())
        // Auto-hides the toolbar 2 s after the screen opens, unless hideNavigationBar, the install
        // button or onDestroy clears the handler first.
        hideTimer?.postDelayed({ hideNavigationBar() }, 2000)

        // Runs on its own handler, so neither hideNavigationBar nor onDestroy cancels it; once the
        // view is gone it does nothing.
        Handler(Looper.getMainLooper()).postDelayed({ this@LivePreviewFragment.view?.findViewById<LivePreview>(R.id.livePreview)?.startAnimation() }, 250)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed hide so it cannot call requireView on a fragment that has no view.
        hideTimer?.removeCallbacksAndMessages(null)
    }

    fun livePreviewClicked() {
        // Toolbar visibility holds the toggle state: VISIBLE means hide, and GONE, set at the end
        // of the hide fade, means show. A tap during the fade still sees VISIBLE.
        if (requireView().findViewById<ConstraintLayout>(R.id.toolbar).visibility == View.VISIBLE) hideNavigationBar()
        else showNavigationBar()
    }

    fun hideNavigationBar() {
        // Clears any pending auto-hide first, so a manual hide and the timer do not both run.
        hideTimer?.removeCallbacksAndMessages(null)
        (activity as MainActivity?)?.updateStatusBarAppearance()
        // Fades to transparent over 250 ms, then sets GONE so the toolbar stops taking touches;
        // the view?. guard covers a view destroyed mid-fade.
        requireView().findViewById<ConstraintLayout>(R.id.toolbar).animate().setDuration(250).alpha(0f).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<ConstraintLayout>(R.id.toolbar)?.visibility = View.GONE
                }
            }
        )
    }

    fun showNavigationBar() {
        // Uses the fragment's flags, which lack the light-status-bar flag that hideNavigationBar
        // sets through MainActivity.
        updateStatusBarAppearance()
        requireView().findViewById<ConstraintLayout>(R.id.toolbar).visibility = View.VISIBLE
        // Forcing alpha to 0 after making the toolbar visible makes the fade start from
        // transparent, even if a hide fade was cut short.
        requireView().findViewById<ConstraintLayout>(R.id.toolbar).alpha = 0f
        requireView().findViewById<ConstraintLayout>(R.id.toolbar).animate().setDuration(250).alpha(1f).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<ConstraintLayout>(R.id.toolbar)?.alpha = 1f
                }
            }
        )
    }

    fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension by name and falls back to 0 when it
        // is not found, which leaves the guideline at the top edge.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    fun updateStatusBarAppearance() {
        // Content is laid out behind the status bar, and the guideline is then moved down by that
        // bar's height so views constrained to it sit below the bar.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        requireView().findViewById<Guideline>(R.id.statusBarGuideline).setGuidelineBegin(getStatusBarHeight())
    }
}
