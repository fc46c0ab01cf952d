/*
 * Fetches a page of client bonuses. execute posts limit, last_receive_id and timestamp, then
 * parses the reply into ClientBonusesResponse, and the cache key depends on the paging values.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.ClientBonusesResponse
import com.google.gson.JsonObject

class BonusesCommand(
    private val limit: Int,
    private val lastId: String?
) : AbsCommand<ClientBonusesResponse>(ClientBonusesResponse::class.java) {

    override fun execute(): ClientBonusesResponse {
        val params = JsonObject().apply {
            addProperty("limit", limit)
            addProperty("last_receive_id", lastId)
            addProperty("timestamp", timestampValue)
        }

        val response = api.fetchClientBonuses(params).execute()
        return ApiClient.parseResponse(response, ClientBonusesResponse::class.java)
    }

    /**
     * Limit and lastId are joined with no separator. For example, limit 20 with lastId "5" gives
     * "GetBonusesCommand_205", and a null lastId appears as the text "null".
     */
    override fun getCacheKey(): String = "GetBonusesCommand_${limit}${lastId}"
}
