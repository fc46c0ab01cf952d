package com.norneno.domain.managers

import android.content.Context
import android.widget.Toast
import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.data.dto.specialOffers.SpecialOfferTypeParser
import java.util.IdentityHashMap

/**
 * The basket that SpecialOfferManager holds: its items, the promo offers entered by code, the
 * automatic offers in force, and which items are the free items of which offer.
 */
class Basket {

    val items = mutableListOf<CartItem>()
    var autoOffers: List<SpecialOffer> = emptyList()
    private val promoOffers = mutableListOf<SpecialOffer>()
    /** Free items by identity, each with the offer that gives it. */
    private val freeItems = IdentityHashMap<CartItem, SpecialOffer>()

    fun addItem(item: CartItem) {
        items.add(item)
    }

    /** A promo offer entered again replaces the one with its id. */
    fun addPromoOffer(offer: SpecialOffer) {
        promoOffers.removeAll { it.id == offer.id }
        promoOffers.add(offer)
    }

    fun removePromoOffer(offer: SpecialOffer) {
        promoOffers.remove(offer)
    }

    /** All promo offers, or with [onlyWorking] those SpecialOfferManager finds in force. */
    fun getPromoOffers(onlyWorking: Boolean): List<SpecialOffer> =
        if (onlyWorking) promoOffers.filter { SpecialOfferManager.isSpecialOfferWork(it) == null }
        else promoOffers.toList()

    fun getFreeItems(offer: SpecialOffer) = freeItems.filterValues { it === offer }.keys.toList()

    /** Takes out the free items whose offer stopped working, and says why. */
    fun checkBasketForFreeItemsValid(context: Context, manager: SpecialOfferManager) {
        freeItems.map { it.key to it.value }.forEach { (item, offer) ->
            val reason = manager.isSpecialOfferWork(offer) ?: return@forEach
            freeItems.remove(item)
            items.removeAll { it === item }
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Marks the basket items that are free items of the working free-item offers, up to each
     * offer's limit, matched by food id.
     */
    fun updateFreeItemOffersWithItemsInBasket(manager: SpecialOfferManager, offers: List<SpecialOffer>) {
        offers.filter { SpecialOfferTypeParser.isFreeItem(it.type) && manager.isSpecialOfferWork(it) == null }
            .forEach { offer ->
                val foodIds = offer.freeItemIds.orEmpty()
                items.filter { !freeItems.containsKey(it) && it.food.id in foodIds }
                    .take(maxOf(offer.freeItemsLimit - getFreeItems(offer).size, 0))
                    .forEach { freeItems[it] = offer }
            }
    }
}
