package com.norneno.presentation.feature.menu.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import app.ui.helpers.dpToPx
import com.norneno.data.dto.foods.Food
import com.norneno.presentation.base.view.WebImageView
import com.norneno.presentation.base.view.costView.CostTextView

/**
 * One food: image, name, description (weight), price and its parameters to choose from. The
 * children are made here, so a layout holds only this view (list_item_child).
 */
class FoodItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** MENU: a row of the menu list; MODIFIERS: the header of the modifiers screen. */
    enum class Mode { MENU, MODIFIERS }

    var mode = Mode.MENU
    /** A read-only view shows the chosen parameter but takes no taps on the parameters. */
    var isReadOnly = false

    private var changeListener: ((Food) -> Unit)? = null
    private var needRedrawParametersListener: (() -> Unit)? = null

    private val imageView = WebImageView(context)
    private val nameView = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private val descriptionView = TextView(context)
    private val priceView = CostTextView(context)
    private val parametersView = LinearLayout(context)

    init {
        orientation = VERTICAL
        val padding = context.dpToPx(8)
        setPadding(padding, padding, padding, padding)
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, 0))
        listOf(nameView, descriptionView, priceView, parametersView).forEach { addView(it) }
    }

    /** Called with the food after a parameter is chosen. */
    fun setChangeListener(listener: (Food) -> Unit) {
        changeListener = listener
    }

    /** Called after a parameter is chosen, before the change listener: the prices change with it. */
    fun setNeedRedrawParametersListener(listener: () -> Unit) {
        needRedrawParametersListener = listener
    }

    fun bind(food: Food, interactive: Boolean = true) {
        imageView.layoutParams.height = context.dpToPx(if (mode == Mode.MODIFIERS) 200 else 96)
        imageView.visibility = if (food.image.isNullOrBlank()) View.GONE else View.VISIBLE
        imageView.requestLayout()
        imageView.loadImage(food.image, true, centerCrop = true)
        nameView.text = food.name.orEmpty()
        descriptionView.text = food.description.orEmpty()
        descriptionView.visibility = if (food.description.isNullOrBlank()) View.GONE else View.VISIBLE
        priceView.setCost(food.chosenParameter?.price ?: food.price)
        bindParameters(food, interactive)
    }

    private fun bindParameters(food: Food, interactive: Boolean) {
        parametersView.removeAllViews()
        val parameters = food.parameters.orEmpty()
        if (parameters.isEmpty()) return
        val chosen = food.chosenParameter ?: parameters.first()
        parameters.forEachIndexed { position, parameter ->
            val chip = TextView(context)
            val padding = context.dpToPx(8)
            chip.setPadding(padding, padding, padding, padding)
            chip.text = parameter.name.orEmpty()
            chip.isSelected = parameter == chosen
            chip.setTypeface(chip.typeface, if (chip.isSelected) Typeface.BOLD else Typeface.NORMAL)
            if (interactive && !isReadOnly) {
                chip.setOnClickListener {
                    food.chosenParameter = parameter
                    food.chosenParameterPosition = position
                    needRedrawParametersListener?.invoke()
                    changeListener?.invoke(food)
                    bind(food, interactive)
                }
            }
            parametersView.addView(chip)
        }
    }
}
