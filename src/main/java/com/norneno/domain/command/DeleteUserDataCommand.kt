/*
 * Asks the API to delete the client's data with no request body and parses the reply into
 * SuccessResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.SuccessResponse

class DeleteUserDataCommand : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {
    override fun execute(): SuccessResponse {
        val response = api.deleteClient().execute()
        return ApiClient.parseResponse(response, SuccessResponse::class.java)
    }
}
