/*
 * Shows a list of arbitrary items as text on a wheel picker with done and cancel buttons. Each
 * show call replaces the wheel data, preselects the current item when it is found, and rebinds
 * both buttons to that call's listeners. Done maps the wheel position back to the original list by
 * index and passes that item on.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import app.ui.helpers.bindView
import com.norneno.presentation.base.view.base.BaseTextView
import com.norneno.presentation.base.view.wheelPicker.WheelPicker
import ru.NorneNo.ApatityTrisousa.R

class BottomPickerView
      @JvmOverloads
      constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr)
{
   private val picker: WheelPicker by bindView(R.id.bottomPickerPicker)
   private val doneButton: BaseTextView by bindView(R.id.bottomPickerDone)
   private val cancelButton: BaseTextView by bindView(R.id.bottomPickerCancel)

   init
   {
      // The views bound above come from this layout, so they can be used only after this
      // inflation.
      View.inflate(context, R.layout.custom_bottom_picker, this)
   }

   private fun onDoneClicked(data: List<Any>, selectListener: (Any?) -> Unit, view: View)
   {
      // The wheel holds the labels in the same order as data, so its position indexes straight
      // into the original list. A position outside the list calls nothing, for example position 0
      // on an empty list.
      val select = picker.currentItemPosition

      if (select in data.indices)
         selectListener(data[select])
   }

   private fun onCancelClicked(cancelListener: (() -> Unit), view: View)
   {
      cancelListener()
   }

   fun showPicker(data: List<Any>, currentItem: Any?, transform: ((Any?) -> String?)?, cancelListener: () -> Unit, selectListener: (Any?) -> Unit)
   {
      // Each item is labelled by transform when it gives non-null text, and by toString()
      // otherwise; for example, a null result for the item 5 shows "5".
      picker.setData(data.map { (transform?.invoke(it) ?: it.toString()) })

      if (currentItem != null)
      {
         // indexOf compares with equals, so when there are duplicates the first equal item is
         // preselected.
         val currentItemIndex = data.indexOf(currentItem)
         // An item that is not found (-1) leaves the picker's current position unchanged.
         if (currentItemIndex >= 0) picker.setSelectedItemPosition(currentItemIndex, false)
      }

      // The listeners capture this call's data, and a later show call replaces them with its own.
      doneButton.setOnClickListener { onDoneClicked(data, selectListener, it) }

      cancelButton.setOnClickListener { onCancelClicked(cancelListener, it) }
   }

   fun showStringPicker(data: List<Any>, currentItem: String?, cancelListener: () -> Unit, selectListener: (Any?) -> Unit)
   {
      showPicker(data, currentItem, null, cancelListener, selectListener)
   }

   fun showPickerWithoutDegrees(data: List<Any>, currentItem: Any?, transform: ((Any?) -> String?)?, cancelListener: () -> Unit, selectListener: (Any?) -> Unit)
   {
      // Degree display is switched off on the shared picker, and the other show methods never
      // switch it back on.
      picker.setDegreeEnabled(false)
      showPicker(data, currentItem, transform, cancelListener, selectListener)
   }
}
