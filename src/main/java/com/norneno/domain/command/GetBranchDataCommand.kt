/*
 * Fetches branch data by posting a timestamp, then prepares the parsed response in place. A fresh
 * response gets categories and foods numbered by position, labels attached to foods, regional
 * settings saved to SettingsPref, Google Pay moved first and special offers mapped. A response
 * flagged as cache reruns only the numbering and labelling, and does so on BranchDataCache's
 * stored data. Error responses return unchanged.
 */
package com.norneno.domain.command

import android.util.SparseArray
import app.network.ApiClient
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Label
import com.norneno.data.pref.SettingsPref
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.exception.EmptyFoodException
import com.norneno.domain.useCase.BranchUseCase
import com.google.gson.JsonObject

class GetBranchDataCommand : AbsCommand<BranchDataResponse>(BranchDataResponse::class.java) {
    private fun processFoodResponse(branchData: BranchDataResponse) {
        branchData.data?.categoryFoods?.let {
            for ((index, category) in it.withIndex()) {
                category.index = index
            }
        }

        // A null item list throws EmptyFoodException before labels or regional settings are
        // touched; an empty list passes.
        val foods = branchData.getItems() ?: throw EmptyFoodException()
        for ((index, food) in foods.withIndex()) {
            food.index = index
        }
        updateLabels(branchData.labels, foods)
        SettingsPref.regionalSettings = branchData.regionalSettings
    }

    // Moves the Google Pay entry to the front of the payment list
    private fun sortPayments(branchData: BranchDataResponse) {
        val payments = branchData.regionalSettings?.payments?.toMutableList() ?: return
        if (payments.any { it.isGooglePay }) {
            payments.firstOrNull { it.isGooglePay }?.let { googlePay ->
                payments.removeAll { it.isGooglePay }
                payments.add(0, googlePay)
                branchData.regionalSettings?.payments = payments
            }
        }
    }

    private fun updateLabels(labels: List<Label>?, foods: List<Food>) {
        // Null labels leave each food's current labels untouched instead of clearing them.
        if (labels == null) return

        val map = SparseArray<Label>()
        for (label in labels) {
            map.put(label.id, label)
        }
        for (food in foods) {
            // Labels are rebuilt from labelsId; ids missing from the map are skipped, and where
            // label ids repeat, the last label put for that id wins.
            food.labels.clear()
            food.labelsId?.forEach { id ->
                val label = map[id]
                if (null != label) {
                    food.labels.add(label)
                }
            }
        }
    }

    override fun getCacheKey(): String {
        // Id and key join without a separator: id 12 and key "ab" give "getBranchId_12ab".
        return "getBranchId_" + getBranchId() + getBranchKey()
    }

    override fun execute(): BranchDataResponse {
        val body = JsonObject().apply {
            addProperty("timestamp", timestampValue)
        }
        val call = getApi().fetchBranchData(body)
        val response = ApiClient.parseResponse(call.execute(), BranchDataResponse::class.java)

        if (response.isError) return response

        if (response.isCache) {
            BranchDataCache.getBranchData()?.run { processFoodResponse(this) }
        } else {
            processFoodResponse(response)
            sortPayments(response)
            BranchUseCase.mapSpecialOffersItems(response, response.specialOffers)
        }
        return response
    }
}
