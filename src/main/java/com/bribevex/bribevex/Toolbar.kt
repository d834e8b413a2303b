/*
 * Custom toolbar view that inflates R.layout.toolbar into itself, pops the navigation back stack
 * when its left item is tapped, and shows a title that callers set.
 */
package com.bribevex.bribevex

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.navigation.findNavController

class Toolbar(context: Context, attributes: AttributeSet) : ConstraintLayout(context, attributes) {
    private var leftToolbarItem: View
    private var titleLabel: TextView
    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the returned root is this view, so the lookups below search the
        // toolbar's own children.
        val toolbarView = inflater.inflate(R.layout.toolbar, this, true)
        leftToolbarItem = toolbarView.findViewById<View>(R.id.leftToolbarItem)
        titleLabel = toolbarView.findViewById<TextView>(R.id.toolbar_title)
        leftToolbarItem.setOnClickListener {
            findNavController().popBackStack()
        }
        // Places the guideline at the status bar height so the content sits below the status bar.
        toolbarView.findViewById<Guideline>(R.id.statusBarGuideline).setGuidelineBegin(statusBarHeight)
    }
    fun setTitle(title: String) {
        titleLabel.text = title
    }
    /**
     * Reads the platform's status_bar_height dimension, or 0 when the identifier lookup finds no
     * such resource.
     */
    val statusBarHeight: Int
        get() {
            var result = 0
            val resourceId: Int =
                getResources().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId)
            }
            return result
        }
}
