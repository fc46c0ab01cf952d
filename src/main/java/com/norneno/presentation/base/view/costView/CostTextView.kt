package com.norneno.presentation.base.view.costView

import android.content.Context
import android.util.AttributeSet
import com.norneno.data.dto.history.CartOrderItem
import com.norneno.data.pref.SettingsPref
import com.norneno.presentation.base.view.base.BaseTextView
import java.util.Locale

/** A price with the branch's currency sign: "120 ₽", "99.50 ₽". */
class CostTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : BaseTextView(context, attrs, defStyleAttr) {

    fun setCost(cost: Double) {
        val number = if (cost % 1.0 == 0.0) cost.toLong().toString() else String.format(Locale.US, "%.2f", cost)
        text = listOfNotNull(number, SettingsPref.regionalSettings?.currency).joinToString(" ")
    }

    /** The price of all the copies of an order line. */
    fun setFullCost(item: CartOrderItem) = setCost(item.price * item.count)
}
