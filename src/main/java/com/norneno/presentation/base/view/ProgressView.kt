package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Covers the screen while work runs (its child is the spinner, PrimaryProgressBarView) and takes
 * the touches meant for what lies below.
 */
class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IProgress {
    init {
        isClickable = true
    }

    override fun showProgress() {
        visibility = VISIBLE
    }

    override fun hideProgress() {
        visibility = GONE
    }
}
