/*
 * Gives a dialog builder two buttons: an add button, which moves the view's selected items into
 * the basket, and a cancel button.
 */
package com.norneno.domain.managers

import app.ui.helpers.ResourceUtils
import com.norneno.presentation.feature.specialOffer.SpecialOfferFreeItemsView
import ru.NorneNo.ApatityTrisousa.R
import dialog.DialogBuilder
import dialog.addButton

class FreeItemsBottomDialogSetup(
	private val selectButtonTag: String,
	private val view: SpecialOfferFreeItemsView,
	private val manager: SpecialOfferManager
) : (DialogBuilder) -> Unit {
	override fun invoke(builder: DialogBuilder) {
		// The tag lets FreeItemsSelectButtonUpdater find this button to enable or disable it.
		builder.addButton(ResourceUtils.getString(R.string.menu_add), selectButtonTag, onClick = FreeItemsAddAction(view, manager))
		builder.addButton(ResourceUtils.getString(R.string.general_cancel), onClick = FreeItemsCancelAction)
	}
}
