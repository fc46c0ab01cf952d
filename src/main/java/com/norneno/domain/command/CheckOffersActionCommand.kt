/*
 * Sends special offer ids to the endpoint for the given action and parses the reply into
 * OffersIdsResponse. The action goes to the API call as a separate argument, not inside the JSON
 * body.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.OffersIdsResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class CheckOffersActionCommand(
    private val action: String,
    private val offersIds: List<String>
) : AbsCommand<OffersIdsResponse>(OffersIdsResponse::class.java) {
    override fun execute(): OffersIdsResponse {
        val params = JsonObject().apply {
            // Ids are copied in list order into a JSON array, so an empty list still sends
            // "offers_ids" as an empty array.
            val array = JsonArray()
            for (offersId in offersIds) {
                array.add(offersId)
            }
            add("offers_ids", array)
        }
        val response = api.checkSpecialOfferAction(action, params).execute()
        return ApiClient.parseResponse(response, OffersIdsResponse::class.java)
    }
}
