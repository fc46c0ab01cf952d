// Stand-in for the input-mask library behind PhoneFormatter (not served here): its
// MaskedTextChangedListener, which keeps an EditText in a mask (tc.f_2) as the user types.
package sc

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import tc.f_2
import uc.a_2 as CaretString

/** listener hears whether the mask is filled and the formatted text. Deleting is left alone. */
class a_2(format: String, private val editText: EditText, private val listener: ((Boolean, String) -> Unit)?) : TextWatcher {
    private val mask = f_2(format)
    private var selfChange = false
    private var deleting = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        deleting = after < count
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (selfChange) return
        val result = mask.b(CaretString(s.toString(), editText.selectionEnd), !deleting)
        if (!deleting && result.c() != s.toString()) {
            selfChange = true
            s.replace(0, s.length, result.c())
            editText.setSelection(s.length)
            selfChange = false
        }
        listener?.invoke(result.b(), result.c())
    }
}
