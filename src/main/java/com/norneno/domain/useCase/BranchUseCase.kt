package com.norneno.domain.useCase

import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.cache.BranchDataCache

object BranchUseCase {

    /**
     * Gives each offer its free items (the branch's foods that its free item ids name, once each,
     * in the ids' order) and keeps the mapped answer in BranchDataCache, which a cached answer of
     * GetBranchDataCommand reprocesses.
     */
    fun mapSpecialOffersItems(response: BranchDataResponse, offers: List<SpecialOffer>?) {
        val foods = response.getItems().orEmpty().associateBy { it.id }
        offers?.forEach { offer ->
            offer.freeItems = offer.freeItemIds.orEmpty().mapNotNull { foods[it] }.map { CartItem(it, 1) }
        }
        BranchDataCache.updateBranchData(response)
    }
}
