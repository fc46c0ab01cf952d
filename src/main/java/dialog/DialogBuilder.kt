package dialog

import android.content.Context
import app.ui.helpers.getString
import ru.NorneNo.ApatityTrisousa.R

/**
 * Collects a dialog's buttons; showDialog and BottomDialog lay them out. Every button closes its
 * dialog after its click runs.
 */
class DialogBuilder(val context: Context) {
    enum class Kind { PLAIN, POSITIVE, NEGATIVE, CLOSE }

    /** A null text shows the platform's "OK". */
    class Button(val text: String?, val tag: String?, val kind: Kind, val onClick: () -> Unit) {
        fun label(context: Context) = text ?: context.getString(android.R.string.ok)
    }

    val buttons = mutableListOf<Button>()
}

fun DialogBuilder.addButton(text: String? = null, tag: String? = null, onClick: () -> Unit) {
    buttons += DialogBuilder.Button(text, tag, DialogBuilder.Kind.PLAIN, onClick)
}

fun DialogBuilder.addPositive(onClick: () -> Unit) {
    buttons += DialogBuilder.Button(R.string.general_yes.getString(), null, DialogBuilder.Kind.POSITIVE, onClick)
}

fun DialogBuilder.addNegative(onClick: () -> Unit) {
    buttons += DialogBuilder.Button(R.string.general_no.getString(), null, DialogBuilder.Kind.NEGATIVE, onClick)
}

fun DialogBuilder.addCloseButton(onClick: () -> Unit) {
    buttons += DialogBuilder.Button(R.string.general_hide.getString(), null, DialogBuilder.Kind.CLOSE, onClick)
}
