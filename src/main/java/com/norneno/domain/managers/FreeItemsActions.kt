package com.norneno.domain.managers

// The free-items dialog closes itself after any button; these clicks add nothing to the basket.

/** The cancel button of the choosing dialog (FreeItemsBottomDialogSetup). */
object FreeItemsCancelAction : () -> Unit {
    override fun invoke() = Unit
}

/** The close button of the single-tap dialog (FreeItemsDialogSetup). */
object FreeItemsCloseAction : () -> Unit {
    override fun invoke() = Unit
}
