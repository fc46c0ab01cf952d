/*
 * Cancels one order: execute posts a body holding only order_id and parses the reply into
 * CancelOrderResponse through ApiClient.parseResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.CancelOrderResponse
import com.google.gson.JsonObject

class CancelOrderCommand(private val orderId: String) : AbsCommand<CancelOrderResponse>(CancelOrderResponse::class.java) {
    override fun execute(): CancelOrderResponse {
        val params = JsonObject().apply {
            addProperty("order_id", orderId)
        }
        val response = api.cancelOrder(params).execute()
        return ApiClient.parseResponse(response, CancelOrderResponse::class.java)
    }
}
