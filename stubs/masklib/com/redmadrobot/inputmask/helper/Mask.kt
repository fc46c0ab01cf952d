// Stand-in for the input-mask library behind PhoneFormatter (not served here): its Mask.
// A format such as "[AAAA]-[0000]": inside brackets A is a letter, 0 a digit, _ a letter or digit
// (each required), a, 9 and - their optional forms; outside brackets a character is written as is.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(format: String) {
    private class Token(val literal: Char?, val accepts: (Char) -> Boolean = { false }, val required: Boolean = false)

    private val tokens = mutableListOf<Token>().apply {
        var inside = false
        for (c in format) when {
            c == '[' -> inside = true
            c == ']' -> inside = false
            !inside -> add(Token(c))
            c == 'A' || c == 'a' -> add(Token(null, Char::isLetter, c == 'A'))
            c == '0' || c == '9' -> add(Token(null, Char::isDigit, c == '0'))
            c == '_' || c == '-' -> add(Token(null, Char::isLetterOrDigit, c == '_'))
            else -> add(Token(c))
        }
    }

    /**
     * Fits the text into the mask: characters no slot takes are dropped, literals the text holds
     * at their place are taken over. With autocomplete the literals after the last character are
     * written too.
     */
    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val out = StringBuilder()
        var i = 0
        var filled = 0
        for (token in tokens) {
            if (token.literal != null) {
                if (i >= text.string.length && !autocomplete) break
                out.append(token.literal)
                if (i < text.string.length && text.string[i] == token.literal) i++
                continue
            }
            while (i < text.string.length && !token.accepts(text.string[i])) i++
            if (i >= text.string.length) break
            out.append(text.string[i++])
            if (token.required) filled++
        }
        return Result(CaretString(out.toString(), out.length), filled == tokens.count { it.required })
    }

    /** The formatted text with the caret at its end, and whether every required slot is filled. */
    class Result(val formattedText: CaretString, val complete: Boolean)
}
