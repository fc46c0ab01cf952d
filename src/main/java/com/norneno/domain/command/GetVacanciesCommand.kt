/*
 * Fetches vacancies by posting the base command's timestamp and returns the parsed
 * VacanciesResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.VacanciesResponse
import com.google.gson.JsonObject

class GetVacanciesCommand : AbsCommand<VacanciesResponse>(VacanciesResponse::class.java) {
    override fun execute(): VacanciesResponse {
        val body = JsonObject().apply {
            addProperty("timestamp", timestampValue)
        }
        val call = getApi().fetchVacancies(body)
        return ApiClient.parseResponse(call.execute(), VacanciesResponse::class.java)
    }

    override fun getCacheKey(): String {
        // A fixed key, so every instance shares one cache entry regardless of locale or branch.
        return "vacancies"
    }
}
