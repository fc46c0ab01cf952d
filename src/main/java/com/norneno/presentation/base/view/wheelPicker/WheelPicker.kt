package com.norneno.presentation.base.view.wheelPicker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel of items shown by their toString(); the platform NumberPicker does the turning.
 * Positions are indices into data.
 */
open class WheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NumberPicker(context, attrs) {

    interface OnItemSelectedListener {
        fun onItemSelected(picker: WheelPicker, data: Any, position: Int)
    }

    /** Keeps the position where it still fits, else the last item. */
    var data: List<*> = emptyList<Any>()
        @JvmName("assignData") set(items) {
            field = items
            val last = (items.size - 1).coerceAtLeast(0)
            val position = value.coerceAtMost(last)
            displayedValues = null
            minValue = 0
            maxValue = last
            displayedValues = if (items.isEmpty()) arrayOf("") else items.map { it.toString() }.toTypedArray()
            value = position
            wrapSelectorWheel = false
        }

    val currentItemPosition get() = value

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        data = emptyList<Any>()
    }

    fun setData(data: List<*>) {
        this.data = data
    }

    /** The platform wheel jumps straight to the item; animated is not honoured. */
    fun setCurrentItemPosition(position: Int, animated: Boolean) {
        value = position.coerceIn(minValue, maxValue)
    }

    fun setSelectedItemPosition(position: Int, animated: Boolean) = setCurrentItemPosition(position, animated)

    private var degreeEnabled = true

    /** With degrees the wheel fades towards its edges, as if curved; without, it is flat. */
    fun setDegreeEnabled(enabled: Boolean) {
        degreeEnabled = enabled
        isVerticalFadingEdgeEnabled = enabled
    }

    /** NumberPicker turns its fading edges back on at each layout. */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        isVerticalFadingEdgeEnabled = degreeEnabled
    }

    /** Called when the user turns the wheel to another item. */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        setOnValueChangedListener { _, _, position ->
            data.getOrNull(position)?.let { listener?.onItemSelected(this, it, position) }
        }
    }
}
