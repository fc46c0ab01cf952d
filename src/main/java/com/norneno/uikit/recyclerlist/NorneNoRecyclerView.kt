package com.norneno.uikit.recyclerlist

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that lists vertically unless its layout names another layout manager. */
class NorneNoRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    init {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    }
}
