/*
 * Asks the API to send the client's data to the given email by posting it as "email". The reply is
 * parsed into SuccessResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.SuccessResponse
import com.google.gson.JsonObject

class DownloadUserDataCommand(private val email: String) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {
    override fun execute(): SuccessResponse {
        val params = JsonObject().apply {
            addProperty("email", email)
        }
        val response = api.clientDownload(params).execute()
        return ApiClient.parseResponse(response, SuccessResponse::class.java)
    }
}
