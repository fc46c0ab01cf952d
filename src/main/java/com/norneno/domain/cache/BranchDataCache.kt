/*
 * Keeps one BranchDataResponse in memory for the whole process. updateBranchData replaces it, and
 * getBranchData returns it, or null before any update or after clear.
 * clearSpecialOffersOnlineChecks resets online parameters on the held offers and does nothing when
 * nothing is held.
 */
package com.norneno.domain.cache

import com.norneno.data.ws.response.BranchDataResponse

object BranchDataCache {
    private var branchDataResponse: BranchDataResponse? = null

    fun clear() {
        branchDataResponse = null
    }

    fun clearSpecialOffersOnlineChecks() {
        branchDataResponse?.specialOffers?.forEach {
            it.clearOnlineParameters()
        }
    }

    fun getBranchData() : BranchDataResponse? {
        return branchDataResponse
    }

    fun updateBranchData(branchDataResponse: BranchDataResponse) {
        this.branchDataResponse = branchDataResponse
    }
}
