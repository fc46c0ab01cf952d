/*
 * Sends the device clock to the settings API for time synchronisation and returns the parsed
 * TimeResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.TimeResponse
import com.google.gson.JsonObject
import java.util.Calendar

class GetTimeCommand : AbsCommand<TimeResponse>(
    responseClass = TimeResponse::class.java
) {
    override fun execute(): TimeResponse {
        // Whole seconds since the epoch; integer division drops the milliseconds, so
        // 1,700,000,000,999 ms becomes 1,700,000,000.
        val timestamp: Long = Calendar.getInstance().timeInMillis / 1000
        val body = JsonObject()
        body.addProperty("timestamp", timestamp)
        val call = getSettingsApi().synchronizeTime(body)
        return ApiClient.parseResponse(call.execute(), TimeResponse::class.java)
    }
}
