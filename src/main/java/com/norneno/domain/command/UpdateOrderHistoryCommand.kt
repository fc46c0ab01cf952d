/*
 * Requests an update of one order's history by sending its id and returns the parsed
 * OrderHistoryResponse.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.OrderHistoryResponse
import com.google.gson.JsonObject
import app.network.ApiClient

class UpdateOrderHistoryCommand(private val orderId: String) : AbsCommand<OrderHistoryResponse>(OrderHistoryResponse::class.java) {

    override fun execute(): OrderHistoryResponse {
        // The body holds only order_id, with orderId sent exactly as given.
        val json = JsonObject().apply {
            addProperty("order_id", orderId)
        }

        val call = getApi().updateOrderHistory(json)
        return ApiClient.parseResponse(call.execute(), OrderHistoryResponse::class.java)
    }

}
