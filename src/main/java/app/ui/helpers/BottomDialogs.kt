/*
 * Builds bottom dialogs. Each picker helper puts a BottomPickerView inside a BottomDialog and
 * shows it. A selection calls the caller's callback and then dismisses the dialog. The View
 * extensions reach the activity pickers through the view's context. Activity variants use
 * supportFragmentManager and fragment variants use childFragmentManager. The dialog helpers add a
 * hide button whose label falls back to general_hide.
 */
package app.ui.helpers

import android.view.View
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.base.bottomDialog.BottomDialog
import com.norneno.presentation.base.view.BottomPickerView
import ru.NorneNo.ApatityTrisousa.R
import dialog.DialogBuilder
import dialog.addButton
import app.base.BaseFragment

fun <T> NorneNoBaseActivity.showObjectPicker(
        values: List<T>,
        selected: T?,
        toText: (T) -> Any?,
        select: (T) -> Unit,
) {
    val view = BottomPickerView(this)

    val dialog = BottomDialog.create(view, this, true, null)

    // Values are cast to List<Any> for the untyped picker, and a null from toText stays null. The
    // unchecked casts back to T hold only if the picker returns items taken from values.
    view.showPicker(values as List<Any>, selected, { toText(it as T)?.toString() }, dialog::dismiss) { value ->
        select(value as T)
        // The caller's select runs before the dialog is dismissed.
        dialog.dismiss()
    }

    dialog.show(supportFragmentManager, "BottomDialog")
}

fun <T> BaseFragment.showFragmentObjectPicker(
        values: List<T>,
        selected: T?,
        toText: (T) -> Any?,
        select: (T) -> Unit,
) {
    val view = BottomPickerView(requireContext())

    val dialog = BottomDialog.create(view, this, true, null)

    // Same flow as showObjectPicker, but it uses showPickerWithoutDegrees and the fragment's
    // context and child fragment manager.
    view.showPickerWithoutDegrees(values as List<Any>, selected, { toText(it as T)?.toString() }, dialog::dismiss) { value ->
        select(value as T)
        dialog.dismiss()
    }

    dialog.show(childFragmentManager, "BottomDialog")
}

fun NorneNoBaseActivity.showStringPicker(
        values: List<String>,
        selected: String?,
        select: (String) -> Unit,
) {
    val view = BottomPickerView(this)

    val dialog = BottomDialog.create(view, this, true, null)

    view.showStringPicker(values, selected, dialog::dismiss) {
        select(it as String)
        dialog.dismiss()
    }

    dialog.show(supportFragmentManager, "BottomDialog")
}

/**
 * Does nothing when the view's context is not a NorneNoBaseActivity.
 */
fun View.pickStringFromView(
        values: List<String>,
        selected: String?,
        select: (String) -> Unit,
) {
    (context as? NorneNoBaseActivity)?.showStringPicker(values, selected, select)
}

/**
 * Does nothing when the view's context is not a NorneNoBaseActivity.
 */
fun <T> View.pickFromView(
        values: List<T>,
        selected: T?,
        toText: (T) -> Any?,
        select: (T) -> Unit,
) {
    (context as? NorneNoBaseActivity)?.showObjectPicker(values, selected, toText, select)
}

fun BaseFragment.showFragmentDialog(
        content: View,
        hideText: String? = null,
        hideClick: (() -> Unit)? = null,
): BottomDialog {
    // The dialog is shown at once, tied to the fragment's view lifecycle, and always gets a hide
    // button. hideClick is optional and is skipped when null.
    return BottomDialog.show(content, childFragmentManager, viewLifecycleOwner, false) {
        addButton(hideText ?: R.string.general_hide.getString(), onClick = {
            hideClick?.invoke()
        })
    }
}

fun NorneNoBaseActivity.showActivityDialog(
        content: View,
        block: DialogBuilder.() -> Unit
): BottomDialog {
    return BottomDialog.show(content, supportFragmentManager, this, false, block)
}

fun NorneNoBaseActivity.showBottomDialog(
        content: View,
        withHide: Boolean = true,
        cancelable: Boolean = false,
        hideText: String? = null,
        hideClick: (() -> Unit)? = null,
): BottomDialog {
    // This only creates the dialog. Unlike showActivityDialog, the caller must show the returned
    // BottomDialog.
    return BottomDialog.create(content, this, cancelable) {
        if (withHide) {
            // The hide button is added only when withHide is true.
            addButton(hideText ?: R.string.general_hide.getString(), onClick = {
                hideClick?.invoke()
            })
        }
    }
}
