/*
 * Requests translations from the settings API, posting the fixed "file_id" value as a string
 * together with the base command's timestamp.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.TranslateResponse
import com.google.gson.JsonObject
import java.util.Locale

class GetTranslateCommand : AbsCommand<TranslateResponse>(TranslateResponse::class.java) {
    override fun getCacheKey(): String? {
        // Keyed by the device's default language code, so each language gets its own cache entry.
        return Locale.getDefault().language
    }

    override fun execute(): TranslateResponse {
        val body = JsonObject()
        body.addProperty("file_id", "30")
        body.addProperty("timestamp", timestampValue)
        val call = getSettingsApi().translate(body)
        return ApiClient.parseResponse(call.execute(), TranslateResponse::class.java)
    }
}
