package com.norneno.data.dto.specialOffers

/**
 * Reads SpecialOffer.type: "discount" lowers the price, "free_item" adds items for free.
 */
object SpecialOfferTypeParser {
    const val DISCOUNT = "discount"
    const val FREE_ITEM = "free_item"

    fun isDiscount(type: String?) = type == DISCOUNT

    fun isFreeItem(type: String?) = type == FREE_ITEM
}
