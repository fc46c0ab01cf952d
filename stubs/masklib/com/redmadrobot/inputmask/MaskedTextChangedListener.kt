// Stand-in for the input-mask library behind PhoneFormatter (not served here): its
// MaskedTextChangedListener, which keeps an EditText in a mask as the user types.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

/** listener hears whether the mask is filled and the formatted text. Deleting is left alone. */
class MaskedTextChangedListener(format: String, private val editText: EditText, private val listener: ((Boolean, String) -> Unit)?) : TextWatcher {
    private val mask = Mask(format)
    private var selfChange = false
    private var deleting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        deleting = after < count
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (selfChange) return
        val result = mask.apply(CaretString(s.toString(), editText.selectionEnd), !deleting)
        if (!deleting && result.formattedText.string != s.toString()) {
            selfChange = true
            s.replace(0, s.length, result.formattedText.string)
            editText.setSelection(s.length)
            selfChange = false
        }
        listener?.invoke(result.complete, result.formattedText.string)
    }
}
