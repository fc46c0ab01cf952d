/*
 * Gives a dialog builder only a close button that runs FreeItemsCloseAction.
 */
package com.norneno.domain.managers

import dialog.DialogBuilder
import dialog.addCloseButton

class FreeItemsDialogSetup : (DialogBuilder) -> Unit {
	override fun invoke(builder: DialogBuilder) {
		builder.addCloseButton(onClick = FreeItemsCloseAction)
	}
}
