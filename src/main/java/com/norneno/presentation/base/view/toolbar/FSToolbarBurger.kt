/*
 * Shows a single burger icon as a toolbar item; its layout is inflated in the constructor, and the
 * icon, looked up lazily after that, takes the tint given to setColor.
 */
package com.norneno.presentation.base.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import ru.NorneNo.ApatityTrisousa.R

class FSToolbarBurger @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IFSToolbarItem(context, attrs, defStyleAttr) {

    private val burgerIcon by lazy { findViewById<ImageView>(R.id.toolbarBurgerIcon) }

    init {
        View.inflate(context, R.layout.toolbar_item_burger, this)
    }

    override fun setColor(color: Int) {
        burgerIcon.setColorFilter(color)
    }
}
