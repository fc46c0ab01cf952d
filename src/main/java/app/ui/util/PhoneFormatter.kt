package app.ui.util

import android.widget.EditText

object PhoneFormatter {

    val minLength: Int = 9
    private const val formatMask = "[AAAA]-[0000]"

    fun normalize(value: String?): String? {
        value ?: return null
        val result = tc.f_2(formatMask).b(uc.a_2(value, value.length), true)
        return if (result.b()) result.c() else null
    }

    fun formatPhone(input: String?): String? {
        input ?: return null
        // Inputs shorter than minLength - 1 (8) are rejected. Otherwise a hyphen goes after the
        // fourth character, so "ABCD1234" becomes "ABCD-1234".
        return if (input.length < minLength - 1) null
        else StringBuilder(input).insert(4, "-").toString()
    }

    fun applyMask(editText: EditText) {
        editText.addTextChangedListener(
            sc.a_2(
                formatMask,
                editText,
                null
            )
        )
        // The hint follows the layout of formatMask.
        editText.hint = "XXXX-0000"
    }
}
