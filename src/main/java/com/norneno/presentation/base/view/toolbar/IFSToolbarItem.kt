package com.norneno.presentation.base.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** An item of FSToolbar; the toolbar tints it with setColor. */
abstract class IFSToolbarItem(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract fun setColor(color: Int)
}
