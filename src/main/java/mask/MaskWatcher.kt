package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps an EditText in a phone mask such as "+7 (   )    -  -  " (PhoneFormatUtils turns each '?'
 * of the server's mask into a no-break space): a no-break space takes a digit, every other
 * character is written as it stands. Deleting is left alone, so a literal can be erased.
 */
class MaskWatcher(private val format: String, private val editText: EditText) : TextWatcher {
    private var selfChange = false
    private var deleting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        deleting = after < count
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (selfChange || deleting) return
        val formatted = format(s.toString(), format) ?: return
        if (formatted == s.toString()) return
        selfChange = true
        s.replace(0, s.length, formatted)
        editText.setSelection(s.length)
        selfChange = false
    }

    companion object {
        private const val SLOT = '\u00a0'

        /** The mask's layout characters, which are not part of the number. */
        fun skipChars() = listOf(' ', '(', ')', '-', SLOT)

        /**
         * Writes the input's digits into the mask's slots; a literal the input already holds at
         * its place is taken over. Stops after the last digit. Without a mask the input stays.
         */
        fun format(input: String, format: String?): String? {
            format ?: return input
            val result = StringBuilder()
            var i = 0
            for (c in format) {
                while (c == SLOT && i < input.length && !input[i].isDigit()) i++
                if (i >= input.length) break
                if (c == SLOT) {
                    result.append(input[i++])
                } else {
                    result.append(c)
                    if (input[i] == c) i++
                }
            }
            return result.toString()
        }
    }
}
