package cart

import com.norneno.data.dto.cart.CartItem

/** A request to put [item] in the basket [count] times. */
class AddItemRequest(val item: CartItem, val count: Int)

object CartItemHelper {

    /** An item with no count yet (a free item just tapped) is added once. */
    fun toAddRequest(cartItem: CartItem) = AddItemRequest(cartItem, maxOf(cartItem.count, 1))
}
