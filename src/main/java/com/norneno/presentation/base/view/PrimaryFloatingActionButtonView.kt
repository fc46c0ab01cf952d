package com.norneno.presentation.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageButton
import app.ui.helpers.ThemeColors
import app.ui.helpers.dpToPx

/** A round accent-coloured button with a white icon, raised above the content. */
class PrimaryFloatingActionButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.imageButtonStyle,
) : ImageButton(context, attrs, defStyleAttr) {
    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ThemeColors.getAccentColor(context))
        }
        setColorFilter(Color.WHITE)
        elevation = context.dpToPx(6).toFloat()
    }
}
