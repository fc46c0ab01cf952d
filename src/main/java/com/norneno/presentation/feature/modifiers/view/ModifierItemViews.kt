package com.norneno.presentation.feature.modifiers.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.AttrRes
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.foods.SelectType
import ru.NorneNo.ApatityTrisousa.R

/*
 * The concrete modifier rows. A row changes the counts itself (Modifier.itemCount), then tells its
 * listener: onSelected after a count rose in a category that allows several modifiers,
 * onSelectedWithCategory after a pick in a one-of category cleared the others, onDeselected after
 * a count fell. The listener must call the callback it gets: the callback (and the row itself after
 * onSelected, or with no listener) calls notifyListener, which redraws the list.
 */

/** Sets [count] on the row's modifier; in a one-of category every other modifier drops to 0. */
private fun AbsModifierView.changeCount(
    categoryModifiers: CategoryModifiers,
    modifier: Modifier,
    count: Int,
    clearOthers: Boolean
) {
    val current = modifier.count
    if (clearOthers && count > 0) {
        categoryModifiers.modifiers?.forEach { if (it != null && it !== modifier) it.itemCount = 0 }
    }
    modifier.itemCount = count
    val redraw: () -> Unit = { notifyListener?.invoke() }
    when {
        count < current -> listener?.onDeselected(modifier, redraw) ?: redraw()
        clearOthers -> listener?.onSelectedWithCategory(categoryModifiers, modifier, redraw) ?: redraw()
        else -> {
            listener?.onSelected(modifier)
            redraw()
        }
    }
}

/** ALL_ONE (list_one_all_item_modifiers): a check box, each modifier 0 or 1. */
class TypeAllOneModifierItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : AbsModifierView(context, attrs, defStyleAttr) {

    private lateinit var check: CompoundButton

    override fun initViews() {
        check = findViewById<CompoundButton>(R.id.modifier_check)!!
        setOnClickListener {
            changeCount(categoryModifiers, modifier, if (modifier.count > 0) 0 else 1, clearOthers = false)
        }
    }

    override fun onBind() {
        check.isChecked = modifier.count > 0
    }
}

/** ONE_ONE (list_one_item_modifiers): a radio button, one modifier of the category. */
class TypeOneModifierItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : AbsModifierView(context, attrs, defStyleAttr) {

    private lateinit var check: CompoundButton
    private var onlyOneRequired = false

    /** When set, the chosen modifier cannot be taken back, only replaced by another. */
    fun setOnlyOneRequired(required: Boolean) {
        onlyOneRequired = required
    }

    override fun initViews() {
        check = findViewById<CompoundButton>(R.id.modifier_check)!!
        setOnClickListener {
            if (modifier.count == 0) changeCount(categoryModifiers, modifier, 1, clearOthers = true)
            else if (!onlyOneRequired) changeCount(categoryModifiers, modifier, 0, clearOthers = false)
        }
    }

    override fun onBind() {
        check.isChecked = modifier.count > 0
    }
}

/**
 * ALL_UNLIMITED and ONE_UNLIMITED (list_item_modifiers): minus, count, plus. In ONE_UNLIMITED the
 * first plus on a modifier clears the category's others.
 */
class TypeUnlimitedModifierItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : AbsModifierView(context, attrs, defStyleAttr) {

    private lateinit var minus: View
    private lateinit var countView: TextView

    override fun initViews() {
        minus = findViewById<View>(R.id.modifier_minus)!!
        countView = findViewById<TextView>(R.id.modifier_count)!!
        minus.setOnClickListener {
            if (modifier.count > 0) changeCount(categoryModifiers, modifier, modifier.count - 1, clearOthers = false)
        }
        findViewById<View>(R.id.modifier_plus)!!.setOnClickListener {
            val oneOf = categoryModifiers.selectType == SelectType.ONE_UNLIMITED
            changeCount(categoryModifiers, modifier, modifier.count + 1, clearOthers = oneOf && modifier.count == 0)
        }
    }

    override fun onBind() {
        val count = modifier.count
        countView.text = count.toString()
        minus.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
        countView.visibility = minus.visibility
    }
}
