package com.norneno.presentation.base.view.toolbar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ui.helpers.ThemeColors
import app.ui.helpers.childViews
import com.norneno.presentation.base.view.base.BaseTextView
import ru.NorneNo.ApatityTrisousa.R

/**
 * A screen's top bar: the title in the middle and the items (IFSToolbarItem children, placed by
 * their layout_gravity) around it, in the theme's toolbar colours.
 */
class FSToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val titleView = BaseTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        typeface = Typeface.DEFAULT_BOLD
        setSingleLine()
    }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    val items get() = childViews().filterIsInstance<IFSToolbarItem>()

    init {
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        applyTheme()
    }

    /** Items are tinted when they are added, from a layout or later in code. */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? IFSToolbarItem)?.setColor(ThemeColors.getIconColor(context))
    }

    private fun applyTheme() {
        setBackgroundColor(ThemeColors.getAttrColor(context, R.attr.colorToolbar))
        titleView.setTextColor(ThemeColors.getIconColor(context))
    }
}
