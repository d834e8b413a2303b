/*
 * A two-option toggle made from an inflated layout. Tapping either label sets selectedItem, whose
 * setter recolours both labels and slides the selection card between the ends. The setter then
 * triggers the control's own click listener, so an owner learns of the change by reading
 * selectedItem in its onClick.
 */
package com.bribevex.bribevex

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

class SegmentedControl(context:Context, attributes:AttributeSet):ConstraintLayout(context, attributes) {

    var selectedItem:Int = 0
        set (value) {
            // Re-selecting the current option returns here, so it neither animates nor fires the
            // click listener.
            if (field == value) {return}
            field = value

            val deselectedColor = Color.parseColor("#80000000")
            val selectedColor = Color.WHITE
            val selectedLeadingBias = 1f
            val selectedTrailingBias = 0f

            var leadingBias = 0f
            var trailingBias = 1f

            if (value == 0) {
                findViewById<TextView>(R.id.firstOption).setTextColor(selectedColor)
                findViewById<TextView>(R.id.secondOption).setTextColor(deselectedColor)
            } else {
                findViewById<TextView>(R.id.firstOption).setTextColor(deselectedColor)
                findViewById<TextView>(R.id.secondOption).setTextColor(selectedColor)

                leadingBias = selectedLeadingBias
                trailingBias = selectedTrailingBias
            }

            // Selecting the second option animates the bias from 0 to 1, moving the card to the
            // right end. Selecting the first animates from 1 to 0.
            var animator = ValueAnimator.ofFloat(trailingBias, leadingBias)
            animator.duration = 250

            animator.addUpdateListener {
                val layoutParams = findViewById<CardView>(R.id.selectionView).layoutParams as LayoutParams

                layoutParams.horizontalBias = it.animatedValue as Float

                findViewById<CardView>(R.id.selectionView).layoutParams = layoutParams
            }

            animator.start()

            // The listener fires as the slide starts, with selectedItem already holding the new
            // value.
            callOnClick()
        }

    init {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.segmented_control, this, true)

        findViewById<TextView>(R.id.firstOption).setOnClickListener {
            selectedItem = 0
        }

        findViewById<TextView>(R.id.secondOption).setOnClickListener {
            selectedItem = 1
        }
    }


}
