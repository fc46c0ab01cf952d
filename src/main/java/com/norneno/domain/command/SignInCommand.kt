/*
 * Signs the user in by posting the given JSON to one of two sign-in methods and stores the session
 * id from the reply in UserPref.
 */
package com.norneno.domain.command

import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.AuthResponse
import com.google.gson.JsonObject
import app.network.ApiClient

class SignInCommand(
    private val isTelegram: Boolean,
    private val json: JsonObject,
) : AbsCommand<AuthResponse>(AuthResponse::class.java) {

    override fun execute(): AuthResponse {
        // The isTelegram flag picks which method name is passed to signIn.
        val call = getApi().signIn(
            if (isTelegram) {
                "sign_in_by_telegram"
            } else {
                "signInByPhone"
            },
            json
        )

        return ApiClient.parseResponse(call.execute(), AuthResponse::class.java)
            .apply {
                // A null auth or sessionId leaves any stored session id as it was.
                this.auth?.sessionId?.let { UserPref.saveSessionId(it) }
            }
    }

}
