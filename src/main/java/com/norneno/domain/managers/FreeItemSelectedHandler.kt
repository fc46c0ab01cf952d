/*
 * Dismisses the dialog held in the shared reference, then asks the router to add a clone of the
 * picked item.
 */
package com.norneno.domain.managers

import app.ui.helpers.ResourceUtils
import com.norneno.data.dto.cart.CartItem
import com.norneno.presentation.base.bottomDialog.BottomDialog
import kotlin.jvm.internal.Ref
import cart.CartItemHelper

class FreeItemSelectedHandler(private val dialog: Ref.ObjectRef<BottomDialog>) : (CartItem) -> Unit {
	override fun invoke(cartItem: CartItem) {
		dialog.element.dismiss()
		ResourceUtils.getRouter().addItem(CartItemHelper.toAddRequest(cartItem.clone()), false)
	}
}
