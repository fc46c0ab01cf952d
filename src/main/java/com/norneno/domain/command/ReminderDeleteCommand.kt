/*
 * Asks the server to cancel the reminder through the API's cancelReminder call and parses the
 * reply into a SuccessResponse.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import app.network.ApiClient

class ReminderDeleteCommand : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val call = getApi().cancelReminder()
        return ApiClient.parseResponse(call.execute(), SuccessResponse::class.java)
    }

}
