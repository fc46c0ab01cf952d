package com.norneno.data.dto.history

import com.norneno.data.dto.specialOffers.SpecialOffer

/**
 * One line of a placed order; price is for one copy.
 */
class CartOrderItem(
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val count: Int = 1,
    val price: Double = 0.0,
    val modifiers: List<OrderModifier>? = null,
    val offers: List<SpecialOffer>? = null,
)

data class OrderModifier(val name: String? = null, val count: Int = 1)
