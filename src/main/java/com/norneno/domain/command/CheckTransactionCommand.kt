/*
 * Checks a transaction for one order by posting its order_id. The reply is parsed as a
 * SendWebOrderResponse through ApiClient.parseResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.SendWebOrderResponse
import com.google.gson.JsonObject

class CheckTransactionCommand(private val orderId: String) : AbsCommand<SendWebOrderResponse>(SendWebOrderResponse::class.java) {
    override fun execute(): SendWebOrderResponse {
        val params = JsonObject().apply {
            addProperty("order_id", orderId)
        }
        val response = api.checkTransaction(params).execute()
        return ApiClient.parseResponse(response, SendWebOrderResponse::class.java)
    }
}
