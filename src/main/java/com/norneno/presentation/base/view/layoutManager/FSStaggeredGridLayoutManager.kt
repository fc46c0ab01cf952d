package com.norneno.presentation.base.view.layoutManager

import android.content.Context
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.helpers.isPortrait

/** A vertical staggered grid with twice the columns in landscape. */
class FSStaggeredGridLayoutManager(
    private val context: Context?,
    private val portraitSpans: Int,
) : StaggeredGridLayoutManager(portraitSpans, VERTICAL) {
    init {
        recalculateSpans()
    }

    /** Call after the orientation changes. */
    fun recalculateSpans() {
        spanCount = if (context?.isPortrait() != false) portraitSpans else portraitSpans * 2
    }
}
