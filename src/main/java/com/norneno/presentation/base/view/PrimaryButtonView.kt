package com.norneno.presentation.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button
import app.ui.helpers.ThemeColors
import app.ui.helpers.dpToPx

/** The main action button: white text on a rounded accent-coloured background. */
open class PrimaryButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
) : Button(context, attrs, defStyleAttr) {
    init {
        background = GradientDrawable().apply {
            cornerRadius = context.dpToPx(8).toFloat()
            setColor(ThemeColors.getAccentColor(context))
        }
        setTextColor(Color.WHITE)
        isAllCaps = false
    }
}
