package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.NotificationResponse
import com.google.gson.JsonObject

/**
 * One page of the notifications, or with notificationId the details of that one.
 */
class GetNotificationsCommand(
    private val notificationId: Int?,
    private val page: Int
) : AbsCommand<NotificationResponse>(NotificationResponse::class.java) {

    override fun execute(): NotificationResponse {
        val params = JsonObject().apply {
            // A null notificationId is left out.
            addProperty("notification_id", notificationId)
            addProperty("page", page)
            addProperty("timestamp", timestampValue)
        }
        val response = api.fetchNotifications(params).execute()
        return ApiClient.parseResponse(response, NotificationResponse::class.java)
    }

    override fun getCacheKey(): String = "GetNotificationsCommand_${notificationId}_$page"
}
