/*
 * Strips the characters MaskWatcher skips and checks what remains against a regex, formats raw
 * input through MaskWatcher, or attaches a MaskWatcher to an EditText as a text listener. The
 * three functions share no state and can be called in any order.
 */
package app.ui.util

import android.widget.EditText
import java.util.regex.Pattern
import mask.MaskWatcher

object InputValidator {

    /**
     * Null input, a null pattern or a failed match all give null; matches() requires the whole
     * filtered text to fit the pattern.
     */
    fun filterAndValidate(input: String?, pattern: String?): String? {
        if (input == null) return null
        val newValue = StringBuilder()
        for (element in input) {
            if (!MaskWatcher.skipChars().contains(element)) {
                newValue.append(element)
            }
        }
        return if (pattern != null) {
            if (Pattern.compile(pattern).matcher(newValue).matches()) {
                newValue.toString()
            } else null
        } else null
    }

    fun applyPattern(input: String?, format: String?): String? {
        // Empty input returns null without calling the formatter.
        return if (input == null || input.isEmpty()) {
            null
        } else {
            MaskWatcher.format(input, format)
        }
    }

    fun attachFilter(format: String?, editText: EditText): MaskWatcher? {
        return if (format == null) {
            null
        } else {
            val maskWatcher = MaskWatcher(format, editText)
            editText.addTextChangedListener(maskWatcher)
            maskWatcher
        }
    }
}
