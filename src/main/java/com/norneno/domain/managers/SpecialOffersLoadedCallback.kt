/*
 * Appends the basket's promo offers to the caller's list, keeps those isSpecialOfferWork returns
 * null for, stores automatic ones, validates, and reports the kept offers.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.specialOffers.SpecialOffer

class SpecialOffersLoadedCallback(
    private val branchDataOffers: MutableList<SpecialOffer>,
    private val manager: SpecialOfferManager,
    private val listenerKey: String
) : () -> Unit
{
    override fun invoke() {
        branchDataOffers.addAll(this.manager.basket.getPromoOffers(false))
        // Offers that are currently valid
        val workingOffers = branchDataOffers.filter { this.manager.isSpecialOfferWork(it) == null }
        this.manager.basket.autoOffers = workingOffers.filter { it.isAutomatic }

        this.manager.validatePromoOffers()
        this.manager.basket.checkBasketForFreeItemsValid(this.manager.context, this.manager)

        this.manager.basket.updateFreeItemOffersWithItemsInBasket(this.manager, workingOffers)
        // Removing the listener first makes it fire once; if none is registered under the key,
        // nothing is called.
        this.manager.listeners.remove(this.listenerKey)?.invoke(workingOffers)
    }
}
