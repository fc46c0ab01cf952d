/*
 * Enables the tagged select button only while the view has a selected item; does nothing while the
 * reference holds no dialog.
 */
package com.norneno.domain.managers

import com.norneno.presentation.base.bottomDialog.BottomDialog
import com.norneno.presentation.feature.specialOffer.SpecialOfferFreeItemsView
import kotlin.jvm.internal.Ref

class FreeItemsSelectButtonUpdater(
	private val view: SpecialOfferFreeItemsView,
	private val dialog: Ref.ObjectRef<BottomDialog>,
	private val selectButtonTag: String
) : () -> Unit {
	override fun invoke() {
		dialog.element?.setSelectButtonEnabled(view.selectedItems.isNotEmpty(), selectButtonTag)
	}
}
