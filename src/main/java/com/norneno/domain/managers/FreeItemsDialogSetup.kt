package com.norneno.domain.managers

import dialog.DialogBuilder
import dialog.addCloseButton

class FreeItemsDialogSetup : (DialogBuilder) -> Unit {
	override fun invoke(showDialog: DialogBuilder) {
		// The only button is close, and FreeItemsCloseAction handles its click.
		showDialog.addCloseButton(onClick = FreeItemsCloseAction)
	}
}
