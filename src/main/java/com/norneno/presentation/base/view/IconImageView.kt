package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import app.ui.helpers.ThemeColors
import com.norneno.presentation.base.view.base.BaseImageView

/** An icon drawn in the shop's accent colour. */
class IconImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseImageView(context, attrs, defStyleAttr) {
    init {
        setColorFilter(ThemeColors.getAccentColor(context))
    }
}
