/*
 * Shows a back icon with a text label as a toolbar item and tints both to one color on request.
 * The view inflates its own layout in the constructor, and both children are looked up lazily only
 * after that.
 */
package com.norneno.presentation.base.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.norneno.presentation.base.view.base.BaseTextView
import ru.NorneNo.ApatityTrisousa.R

class FSToolbarBack @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IFSToolbarItem(context, attrs, defStyleAttr) {

    private val backIcon by lazy { findViewById<ImageView>(R.id.toolbarBackIcon) }
    private val backText by lazy { findViewById<BaseTextView>(R.id.toolbarBackText) }

    init {
        View.inflate(context, R.layout.toolbar_item_back, this)
    }

    override fun setColor(color: Int) {
        backIcon.setColorFilter(color)
        backText.setTextColor(color)
    }
}
