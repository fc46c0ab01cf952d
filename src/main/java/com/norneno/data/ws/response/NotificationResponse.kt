/*
 * The answer of GetNotificationsCommand, cached separately for each notification id and page.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.Notification

class NotificationResponse : BaseResponse() {
    val notifications: List<Notification>? = null
}
