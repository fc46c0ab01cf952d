/*
 * Posts the given MessageStatusBody as the request body to the message statuses endpoint and
 * returns the parsed MessageStatusesResponse, blocking until the call finishes.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.data.ws.response.MessageStatusesResponse

class MessageStatusesCommand(
    private val messageIds: MessageStatusBody
) : AbsCommand<MessageStatusesResponse>(MessageStatusesResponse::class.java) {

    override fun execute(): MessageStatusesResponse {
        val call = getApi().fetchMessageStatuses(messageIds)
        return ApiClient.parseResponse(call.execute(), MessageStatusesResponse::class.java)
    }
}
