/*
 * Asks the server to start the cart reminder through the API's initCartReminder call and parses
 * the reply into a SuccessResponse.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import app.network.ApiClient

class ReminderInitCommand : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val call = getApi().initCartReminder()
        return ApiClient.parseResponse(call.execute(), SuccessResponse::class.java)
    }

}
