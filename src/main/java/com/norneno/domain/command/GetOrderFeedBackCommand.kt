/*
 * Fetches order feedbacks with no parameters, blocking on the network call, and returns the body
 * parsed as OrderFeedBackResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.OrderFeedBackResponse

class GetOrderFeedBackCommand : AbsCommand<OrderFeedBackResponse>(
    responseClass = OrderFeedBackResponse::class.java
) {
    override fun execute(): OrderFeedBackResponse {
        val call = getApi().fetchOrderFeedbacks()
        return ApiClient.parseResponse(call.execute(), OrderFeedBackResponse::class.java)
    }
}
