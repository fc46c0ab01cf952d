package com.norneno.data.dto.specialOffers

import com.norneno.data.dto.Image
import com.norneno.data.dto.cart.CartItem

/**
 * A special offer. An offer with isOnlineCheck works only once the server's action check has
 * passed (isOnlineAvailable); freeItems are made from freeItemIds after loading.
 */
class SpecialOffer(
    val id: String = "",
    val type: String? = null,
    val name: String? = null,
    val description: String? = null,
    val image: Image? = null,
    val isAutomatic: Boolean = false,
    val isOnlineCheck: Boolean = false,
    var promoCode: String? = null,
    val freeItemIds: List<Int>? = null,
    val freeItemsLimit: Int = 1,
) {
    var isOnlineAvailable: Boolean? = null
    @Transient
    var freeItems: List<CartItem> = emptyList()

    fun clearOnlineParameters() {
        isOnlineAvailable = null
    }
}
