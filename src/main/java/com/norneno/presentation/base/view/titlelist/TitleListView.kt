package com.norneno.presentation.base.view.titlelist

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.util.InputValidator
import com.norneno.domain.utility.PhoneFormatUtils
import input.InputView
import phone.PhoneModel

/**
 * A vertical list of titled fields. A phone field is an InputView kept in the mask of its model's
 * phone format; rebuilding it (another format chosen) replaces the view in place.
 */
class TitleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val fields = linkedMapOf<PhoneModel, InputView>()
    private val watchers = mutableMapOf<PhoneModel, TextWatcher>()

    /** The phone fields in the order they were added. */
    val inputViews: Map<PhoneModel, InputView> get() = fields

    init {
        orientation = VERTICAL
    }

    /**
     * Builds the model's field in its phone format, replacing an earlier field of the same model
     * name. It goes into parentView when that is a ViewGroup, else into this list.
     */
    fun setupPhoneField(model: PhoneModel, parentView: View?) {
        val input = InputView(context)
        input.title = model.modelName
        InputValidator.attachFilter(PhoneFormatUtils.getPhoneFormatById(id = model.phoneFormatId), input.editText)
        val old = fields.keys.firstOrNull { it.modelName == model.modelName }
        val oldView = old?.let { fields.remove(it) }
        old?.let { watchers.remove(it) }
        val parent = oldView?.parent as? ViewGroup ?: parentView as? ViewGroup ?: this
        val index = oldView?.let { parent.indexOfChild(it) } ?: -1
        oldView?.let { parent.removeView(it) }
        parent.addView(input, index)
        fields[model] = input
    }

    /** The model follows what is typed; listener hears of every change. */
    fun initPhoneModel(model: PhoneModel, listener: () -> Unit) {
        val input = fields[model] ?: setupPhoneField(model, null).let { fields.getValue(model) }
        watchers.remove(model)?.let { input.editText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                model.value = s.toString()
                listener()
            }
        }
        input.editText.addTextChangedListener(watcher)
        watchers[model] = watcher
    }

    /** Shows the model's number in its phone format. */
    fun updatePhoneField(model: PhoneModel) {
        val format = PhoneFormatUtils.getPhoneFormatById(id = model.phoneFormatId)
        fields[model]?.editText?.setText(InputValidator.applyPattern(model.value, format) ?: "")
    }
}
