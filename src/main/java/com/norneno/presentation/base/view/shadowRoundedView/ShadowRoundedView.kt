package com.norneno.presentation.base.view.shadowRoundedView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.helpers.ThemeColors
import app.ui.helpers.dpToPx
import divider.DividerPosition

/**
 * A raised card. In a group of cards that touch, each rounds only its outer corners: the first its
 * top ones, the last its bottom ones, one alone all four.
 */
open class ShadowRoundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val radius = context.dpToPx(12).toFloat()
    private val card = GradientDrawable().apply { setColor(ThemeColors.getAttrColor(context, android.R.attr.colorBackground)) }

    init {
        background = card
        elevation = context.dpToPx(2).toFloat()
        setDividerPosition(DividerPosition.ALONE)
    }

    fun setDividerPosition(position: DividerPosition) {
        val top = if (position == DividerPosition.FIRST || position == DividerPosition.ALONE) radius else 0f
        val bottom = if (position == DividerPosition.LAST || position == DividerPosition.ALONE) radius else 0f
        card.cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
    }
}
