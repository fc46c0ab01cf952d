/*
 * Posts a caller-built authorization body unchanged and parses the reply into
 * AuthorizationResponse, so the caller owns every field the request carries.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.AuthorizationResponse
import com.google.gson.JsonObject

class GetAuthorizationCommand(private val body: JsonObject) : AbsCommand<AuthorizationResponse>(AuthorizationResponse::class.java) {
    override fun execute(): AuthorizationResponse {
        val response = api.authorize(body).execute()
        return ApiClient.parseResponse(response, AuthorizationResponse::class.java)
    }
}
