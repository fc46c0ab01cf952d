/*
 * Posts the caller's JSON object unchanged to the chat endpoint and returns the parsed
 * GetChatResponse; the call blocks the calling thread.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.GetChatResponse
import com.google.gson.JsonObject

class GetChatCommand(val jsonObject: JsonObject) :
    AbsCommand<GetChatResponse>(GetChatResponse::class.java) {
    override fun execute(): GetChatResponse {
        val call = getApi().fetchChat(jsonObject)
        return ApiClient.parseResponse(call.execute(), GetChatResponse::class.java)
    }
}
