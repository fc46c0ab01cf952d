package com.norneno.presentation.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import app.ui.helpers.ThemeColors

/** A spinner in the accent colour. */
class PrimaryProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(ThemeColors.getAccentColor(context))
    }
}
