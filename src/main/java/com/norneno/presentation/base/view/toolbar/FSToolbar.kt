package com.norneno.presentation.base.view.toolbar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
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

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyTheme()
    }

    private fun applyTheme() {
        setBackgroundColor(ThemeColors.getAttrColor(context, R.attr.colorToolbar))
        val color = ThemeColors.getIconColor(context)
        titleView.setTextColor(color)
        items.forEach { it.setColor(color) }
    }
}
