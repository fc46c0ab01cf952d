/*
 * The branch's menu answer: every payload sits under data as a BranchData.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.foods.Category
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Label
import com.norneno.data.dto.settings.RegionalSettings
import com.norneno.data.dto.specialOffers.SpecialOffer

/**
 * The branch's menu: everything sits under "data"; the accessors below reach into it.
 */
class BranchDataResponse : DataResponse<BranchDataResponse.BranchData>() {
    /**
     * Each accessor reads straight through data and is null whenever data is absent.
     */
    val labels: List<Label>?
        get() = data?.labels
    val regionalSettings: RegionalSettings?
        get() = data?.regionalSettings
    /**
     * This is the same mutable list BranchData holds, so changes made through it also show in
     * data.
     */
    val specialOffers: MutableList<SpecialOffer>?
        get() = data?.specialOffers
    /** The branch's phone, which "call us" dials. */
    val phone: String?
        get() = data?.phone

    /**
     * categoryFoods has no accessor here and is only reachable through data.
     */
    fun getItems(): List<Food>? = data?.items

    /**
     * Every field defaults to null, so the class can be built with no arguments.
     */
    class BranchData(
        val categoryFoods: List<Category>? = null,
        val items: List<Food>? = null,
        val labels: List<Label>? = null,
        val regionalSettings: RegionalSettings? = null,
        val specialOffers: MutableList<SpecialOffer>? = null,
        val phone: String? = null,
    )
}
