/*
 * Shows a city icon and a label as a toolbar item and tints both through setColor. The label takes
 * the stored city name once, while the view is built, so a later change of city does not reach it.
 */
package com.norneno.presentation.base.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.norneno.data.pref.LocationPref
import com.norneno.presentation.base.view.base.BaseTextView
import ru.NorneNo.ApatityTrisousa.R

class FSToolbarCity @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IFSToolbarItem(context, attrs, defStyleAttr) {

    private val cityIcon by lazy { findViewById<ImageView>(R.id.toolbarCityIcon) }
    private val cityText by lazy { findViewById<BaseTextView>(R.id.toolbarCityText) }

    init {
        View.inflate(context, R.layout.toolbar_item_city, this)
        // No stored city leaves the label empty.
        cityText.text = LocationPref.city?.name ?: ""
    }

    override fun setColor(color: Int) {
        cityIcon.setColorFilter(color)
        cityText.setTextColor(color)
    }
}
