/*
 * Abstract card that shows one modifier's name, its current price and a struck-through old price,
 * and declares the listener interface for selecting and deselecting modifiers. Subclasses supply
 * initViews, which runs once after inflation, and onBind, which runs at the end of every bind.
 * bind must be called before anything reads categoryModifiers or modifier, because both are
 * lateinit.
 */
package com.norneno.presentation.feature.modifiers.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.AttrRes

import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Modifier
import com.norneno.presentation.base.view.costView.CostTextView
import com.norneno.presentation.base.view.shadowRoundedView.ShadowRoundedView

import app.ui.helpers.ResourceUtils
import app.ui.helpers.findViewLazy
import app.ui.helpers.setVisible

import ru.NorneNo.ApatityTrisousa.R

abstract class AbsModifierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : ShadowRoundedView(context, attrs, defStyleAttr) {

    interface ModifierListener {
        fun onSelected(modifier: Modifier)
        fun onSelectedWithCategory(categoryModifiers: CategoryModifiers, modifier: Modifier, callback: () -> Unit)
        fun onDeselected(modifier: Modifier, callback: () -> Unit)
    }

    private val nameTextViewLazy = findViewLazy<View>(R.id.modifiers_name)
    private val costViewLazy = findViewLazy<View>(R.id.modifiers_cost)
    private val oldCostViewLazy = findViewLazy<View>(R.id.modifiers_old_cost)
    private val dividerViewLazy =
        findViewLazy<View>(R.id.modifier_divider)
    /**
     * Reading this or modifier before the first bind throws UninitializedPropertyAccessException.
     */
    protected lateinit var categoryModifiers: CategoryModifiers
    protected lateinit var modifier: Modifier
    var listener: ModifierListener? = null
    var notifyListener: (() -> Unit)? = null

    /**
     * The cast runs on every access, so the view inflated with this id must be a CostTextView or a
     * ClassCastException is thrown.
     */
    private val costTextView: CostTextView
        get() = costViewLazy.value as CostTextView
    private val oldCostTextView: CostTextView
        get() = oldCostViewLazy.value as CostTextView

    /**
     * A price of zero or below shows the "free" string instead of a number. The old price is shown
     * only when it is higher than the current one: with cost 100 and old 120 it appears struck
     * through, but with 100 and 100 it stays hidden.
     */
    private fun updatePrices(food: Food, modifier: Modifier) {
        val cost = modifier.getCalculatedPrice(food.chosenParameter)
        val oldCost = modifier.calculatedOldPrice
        if (cost <= 0.0) {
            costTextView.text = ResourceUtils.getString(R.string.general_free)
        } else {
            costTextView.setCost(cost)
        }
        oldCostTextView.setVisible(oldCost > cost)
        oldCostTextView.setCost(oldCost)
    }

    protected val nameTextView
        get() = nameTextViewLazy.value as TextView

    val divider
        get() = dividerViewLazy.value

    protected abstract fun initViews()
    abstract fun onBind()

    override fun onFinishInflate() {
        super.onFinishInflate()
        initViews()
        // The flag is OR-ed into the existing paint flags, so any other flags already on the view
        // are kept.
        oldCostTextView.paintFlags = oldCostTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * The fields are assigned before onBind, so subclasses can read them there.
     */
    fun bind(food: Food, categoryModifiers: CategoryModifiers, modifier: Modifier, listener: ModifierListener) {
        this.listener = listener
        this.categoryModifiers = categoryModifiers
        this.modifier = modifier
        nameTextView.text = modifier.name

        updatePrices(food, modifier)
        onBind()
    }

    fun hideCosts() {
        costTextView.setVisible(false)
        oldCostTextView.setVisible(false)
    }

    /**
     * This does not make the cost view visible again, so after hideCosts the "free" text stays
     * hidden.
     */
    fun showFreeCost() {
        costTextView.text = ResourceUtils.getString(R.string.general_free)
        oldCostTextView.setVisible(false)
    }
}
