/*
 * Adds a clone of each item currently selected in the free-items view to the manager's basket.
 */
package com.norneno.domain.managers

import com.norneno.presentation.feature.specialOffer.SpecialOfferFreeItemsView

class FreeItemsAddAction(
	private val view: SpecialOfferFreeItemsView,
	private val manager: SpecialOfferManager
) : () -> Unit {
	override fun invoke() = view.selectedItems.forEach { manager.basket.addItem(it.clone()) }
}
