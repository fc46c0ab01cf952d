package com.norneno.presentation.feature.modifiers.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import app.ui.helpers.ResourceUtils
import macros.Macros
import ru.NorneNo.ApatityTrisousa.R
import java.util.Locale

/**
 * The macros row of the modifiers list: four columns (proteins, fats, carbohydrates, energy), each
 * a value over its label. The columns are made here, so the layout holds only this view.
 */
class HeaderMacrosView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val columns = LABELS.map { label ->
        TextView(context).also {
            it.gravity = Gravity.CENTER
            it.tag = label
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    init {
        orientation = HORIZONTAL
        setMacros(Macros())
    }

    fun setMacros(macros: Macros) {
        val values = listOf(macros.proteins, macros.fats, macros.carbohydrates, macros.calories)
        columns.forEachIndexed { index, column ->
            column.text = String.format(Locale.US, "%.1f\n%s", values[index], ResourceUtils.getString(LABELS[index]))
        }
    }

    private companion object {
        val LABELS = listOf(R.string.modifier_macros_proteins, R.string.modifier_macros_fats, R.string.modifier_macros_carbohydrates, R.string.modifier_macros_calories)
    }
}
