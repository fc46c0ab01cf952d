/*
 * Fetches the geocoding protocol from the API with no request body and parses it into
 * GeocodingProtocolResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.GeocodingProtocolResponse

class GeoProtocolCommand : AbsCommand<GeocodingProtocolResponse>(GeocodingProtocolResponse::class.java) {

    override fun execute(): GeocodingProtocolResponse {
        val response = api.fetchGeocodingProtocol().execute()
        return ApiClient.parseResponse(response, GeocodingProtocolResponse::class.java)
    }
}
