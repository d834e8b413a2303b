package com.bribevex.bribevex

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The help button on the installer's toolbar. The screen that holds it handles its click. There is
 * only an AttributeSet constructor, so it is inflated from XML, which sets its text and look.
 */
class HelpButton(context: Context, attributes: AttributeSet) : AppCompatTextView(context, attributes)
