// Plain stand-in for BlurView (a blur renderer, not served here): a FrameLayout that draws its
// children unblurred and takes the chained setup calls.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class RenderScriptBlur(context: Context?)

class BlurView(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {
    fun setupWith(rootView: ViewGroup) = this
    fun setFrameClearDrawable(drawable: Drawable?) = this
    fun setBlurAlgorithm(algorithm: RenderScriptBlur) = this
    fun setBlurRadius(radius: Float) = this
    fun setBlurAutoUpdate(enabled: Boolean) = this
    fun setHasFixedTransformationMatrix(hasFixedTransformationMatrix: Boolean) = this
}
