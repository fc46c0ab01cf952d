/*
 * Formats phone numbers as four characters, a dash and four digits, either once for a stored value
 * or live in an EditText, using the same mask both times.
 */
package app.ui.util

import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

object PhoneFormatter {

    val minLength: Int = 9
    private const val formatMask = "[AAAA]-[0000]"

    fun normalize(value: String?): String? {
        value ?: return null
        // The value is returned only if the mask is complete, so partial input gives null.
        val result = Mask(formatMask).apply(CaretString(value, value.length), true)
        return if (result.complete) result.formattedText.string else null
    }

    fun formatPhone(input: String?): String? {
        input ?: return null
        // minLength - 1 is 8, the length without the dash; for example, an 8-character input gets
        // a dash at index 4, giving 4 + dash + 4, and longer input keeps its extra characters at
        // the end.
        return if (input.length < minLength - 1) null
        else StringBuilder(input).insert(4, "-").toString()
    }

    fun applyMask(editText: EditText) {
        editText.addTextChangedListener(
            MaskedTextChangedListener(
                formatMask,
                editText,
                null
            )
        )
        editText.hint = "XXXX-0000"
    }
}
