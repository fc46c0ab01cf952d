/*
 * Signs the client out on the server and clears the stored session id when the parsed reply has
 * non-null data.
 */
package com.norneno.domain.command

import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import app.network.ApiClient

class SignOutClientCommand : AbsCommand<ClientResponse>(ClientResponse::class.java) {

    override fun execute(): ClientResponse {
        val call = getApi().signOut()
        return ApiClient.parseResponse(call.execute(), ClientResponse::class.java)
            .apply {
                // A reply without data keeps the local session id.
                if (data != null) {
                    UserPref.saveSessionId(null)
                }
            }
    }

}
