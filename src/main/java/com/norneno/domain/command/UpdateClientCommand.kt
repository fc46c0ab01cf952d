/*
 * Sends the client's name, optional birthday and optional gender to the API's update method. The
 * returned client is stored in UserPref only when the reply is neither cached nor an error.
 */
package com.norneno.domain.command

import com.norneno.data.dto.Gender
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import com.google.gson.JsonObject
import app.network.ApiClient
import java.util.Locale

class UpdateClientCommand(
    private val name: String,
    private val birthday: String?,
    private val gender: Gender?,
) : AbsCommand<ClientResponse>(ClientResponse::class.java) {

    private val json: JsonObject by lazy {
        JsonObject().apply {
            addProperty("name", name)
            // A null or empty birthday is left out of the body instead of being sent blank.
            if (!birthday.isNullOrEmpty()) {
                addProperty("date_of_birth", birthday)
            }
            if (gender != null) {
                // The enum name is lowercased with Locale.US, so a constant named FEMALE would be
                // sent as "female" whatever the device locale.
                addProperty("gender", gender.name.lowercase(Locale.US))
            }
        }
    }

    override fun execute(): ClientResponse {
        val call = getApi().updateClient("update", json)
        return ApiClient.parseResponse(call.execute(), ClientResponse::class.java)
            .apply {
                // Cached or error replies are skipped, so they never overwrite the stored client.
                if (!this.isCache && !this.isError) {
                    UserPref.setClient(data)
                }
            }
    }

}
