/*
 * Sends a complaint about one feedback entry by posting feedback_id and message. The reply is
 * parsed into a SuccessResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.SuccessResponse
import com.google.gson.JsonObject

class ComplaintCommand(
    val feedbackId: Int,
    val message: String
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val params = JsonObject().apply {
            addProperty("feedback_id", feedbackId)
            addProperty("message", message)
        }

        val response = api.sendComplaint(params).execute()
        return ApiClient.parseResponse(response, SuccessResponse::class.java)
    }
}
