/*
 * Looks up an order's location by posting the order id under "order_id" and returns the parsed
 * OrderLocationResponse; the call blocks the calling thread.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.OrderLocationResponse
import com.google.gson.JsonObject

class OrderLocationCommand(val orderId: String) : AbsCommand<OrderLocationResponse>(
    responseClass = OrderLocationResponse::class.java
) {
    override fun execute(): OrderLocationResponse {
        val body = JsonObject().apply {
            addProperty("order_id", orderId)
        }
        val call = getApi().fetchOrderLocation(body)
        return ApiClient.parseResponse(call.execute(), OrderLocationResponse::class.java)
    }
}
