/*
 * Loads the client's info by posting the timestamp and parses the reply into ClientResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import com.google.gson.JsonObject

class ClientCommand : AbsCommand<ClientResponse>(ClientResponse::class.java) {
    override fun execute(): ClientResponse {
        val params = JsonObject().apply {
            addProperty("timestamp", timestampValue)
        }
        val response = api.fetchClientInfo(params).execute()
        return ApiClient.parseResponse(response, ClientResponse::class.java).apply {
            // Only a fresh, non-error reply overwrites the stored client, so cached or failed
            // replies leave UserPref unchanged.
            if (!isCache && !isError) {
                UserPref.setClient(data)
            }
        }
    }

    /**
     * The session id is part of the key, so cached client data is kept apart per session.
     */
    override fun getCacheKey(): String = "ClientCommand" + UserPref.sessionId
}
