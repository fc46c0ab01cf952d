/*
 * Stacks a title label above a one-line edit field in a vertical LinearLayout. The title property
 * reads and writes the label's text, and the edit field is public so callers reach the typed text
 * directly.
 */
package input

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.norneno.presentation.base.view.base.BaseEditText
import com.norneno.presentation.base.view.base.BaseTextView

/** A titled one-line text field. Builds its own children. */
class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val titleView = BaseTextView(context)
    val editText = BaseEditText(context).apply { setSingleLine() }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        orientation = VERTICAL
        addView(titleView)
        // Added after the title, so the field sits below it and takes the full width.
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
