/*
 * Sends a geocoding request to a configured URL and wraps the raw response body in a GeoResponse.
 * With GET, query becomes request parameters; with POST, mapObject becomes the request map. The
 * factory methods take the method from GeoPref's protocol, defaulting to POST when none is set.
 * They put the caller's query in the slot that method reads and pass an empty JsonObject for the
 * other slot.
 */
package com.norneno.domain.command

import com.norneno.data.dto.geolocation.HttpMethod
import com.norneno.data.pref.GeoPref
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.utility.DomainUtils
import com.google.gson.JsonObject
import utils.JsonUtils

class GeoCommand(
    private val url: String?,
    private val query: JsonObject,
    private val headers: Map<String, String>? = null,
    private val mapObject: JsonObject,
    private val httpMethod: HttpMethod
) : ForeignCommand<GeoResponse>(GeoResponse::class.java) {

    override fun execute(): GeoResponse {
        // Nominatim requests carry the app's User-Agent in addition to the configured headers
        val geoHeaders = if (url?.contains("nominatim.openstreetmap") == true) {
            // When headers is null, let is skipped, so geoHeaders stays null and no User-Agent is
            // added.
            headers?.let { it + ("User-Agent" to DomainUtils.getUserAgent()) }
        } else headers

        return when (httpMethod) {
            HttpMethod.GET ->
                GeoResponse(api.getRawRequest(url, JsonUtils.toHashMap(query), geoHeaders).execute().body()!!)

            HttpMethod.POST ->
                GeoResponse(api.sendRawRequest(url, geoHeaders, JsonUtils.toHashMap(mapObject)).execute().body()!!)
        }
    }

    companion object {
        fun newReverseInstance(query: JsonObject): GeoCommand {
            val httpMethod = GeoPref.geoProtocol?.reverse?.method ?: HttpMethod.POST

            return when (httpMethod) {
                // For GET the query fills both slots, but only query is read on the GET path.
                HttpMethod.GET ->
                    with(GeoPref) { GeoCommand(reverseGeoUrl, query, reverseGeoHeaders ?: emptyMap(), query, httpMethod) }
                HttpMethod.POST ->
                    with(GeoPref) { GeoCommand(reverseGeoUrl, JsonObject(), reverseGeoHeaders ?: emptyMap(), query, httpMethod) }
            }
        }

        fun newSearchInstance(query: JsonObject): GeoCommand {
            val httpMethod = GeoPref.geoProtocol?.search?.method ?: HttpMethod.POST

            return when (httpMethod) {
                HttpMethod.GET ->
                    with(GeoPref) { GeoCommand(searchGeoUrl, query, searchGeoHeaders ?: emptyMap(), JsonObject(), httpMethod) }
                HttpMethod.POST ->
                    with(GeoPref) { GeoCommand(searchGeoUrl, JsonObject(), searchGeoHeaders ?: emptyMap(), query, httpMethod) }
            }
        }
    }
}
