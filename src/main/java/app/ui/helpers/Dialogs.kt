package app.ui.helpers

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import dialog.DialogBuilder
import dialog.addButton

/**
 * Shows an alert. With one text it is the message; with two, title and message. Plain buttons take
 * the positive, neutral and negative places in turn, after those addPositive and addNegative
 * claim. showButton adds an "OK" when the block adds no button. Nothing shows without a context.
 */
fun Context?.showDialog(
    title: String?,
    message: String? = null,
    showButton: Boolean = true,
    block: DialogBuilder.() -> Unit = {},
): AlertDialog? {
    val context = this ?: return null
    val builder = DialogBuilder(context).apply(block)
    if (showButton && builder.buttons.isEmpty()) builder.addButton { }
    val alert = AlertDialog.Builder(context)
    if (message == null) alert.setMessage(title) else alert.setTitle(title).setMessage(message)

    val free = mutableListOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE)
    val places = builder.buttons.map {
        when (it.kind) {
            DialogBuilder.Kind.POSITIVE -> DialogInterface.BUTTON_POSITIVE
            DialogBuilder.Kind.NEGATIVE, DialogBuilder.Kind.CLOSE -> DialogInterface.BUTTON_NEGATIVE
            DialogBuilder.Kind.PLAIN -> null
        }?.also { place -> free.remove(place) }
    }
    builder.buttons.forEachIndexed { index, button ->
        val place = places[index] ?: free.removeFirstOrNull() ?: return@forEachIndexed
        val listener = DialogInterface.OnClickListener { _, _ -> button.onClick() }
        when (place) {
            DialogInterface.BUTTON_POSITIVE -> alert.setPositiveButton(button.label(context), listener)
            DialogInterface.BUTTON_NEUTRAL -> alert.setNeutralButton(button.label(context), listener)
            else -> alert.setNegativeButton(button.label(context), listener)
        }
    }
    return alert.show()
}
