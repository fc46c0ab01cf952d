/*
 * Sends a JSON chat message, built by the caller, to the server unchanged and parses the reply
 * into a SuccessResponse.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import com.google.gson.JsonObject
import app.network.ApiClient

class SendMessageCommand(val jsonObject: JsonObject) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val call = getApi().sendChatMessage(jsonObject)
        return ApiClient.parseResponse(call.execute(), SuccessResponse::class.java)
    }

}
