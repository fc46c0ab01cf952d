/*
 * Checks that geocoding follows the protocol returned by GeoProtocolCommand. Once that protocol is
 * stored in GeoPref, it names GET for reverse lookups and POST for search, and each request
 * returns a results list whose names are compared. geo runs a GeoCommand through the controller
 * with a callback instead of answer, and waits for the reply.
 */
package com.norneno.domain.command

import com.google.gson.JsonObject
import com.norneno.data.dto.geolocation.HttpMethod
import com.norneno.data.pref.GeoPref
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.background.callback.BaseLoadCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import support.StandInTest
import support.idleUntil

/** The geocoding protocol, then reverse and search requests by the method it names. */
class GeoTest : StandInTest() {
    /**
     * Turns the success and error callbacks into one Result and idles until either has fired, so
     * result is read only after a callback has set it.
     */
    private fun geo(command: GeoCommand): Result<GeoResponse> {
        var result: Result<GeoResponse>? = null
        controller().execute(command, BaseLoadCallback<GeoResponse>().apply {
            onSuccess = { result = Result.success(it) }
            onError = { result = Result.failure(it) }
        })
        idleUntil { result != null }
        return result!!
    }

    /**
     * data comes back as an untyped map, so the results list and each entry's name are cast step
     * by step.
     */
    private fun names(command: GeoCommand) =
        (geo(command).getOrThrow().data as Map<*, *>)["results"].let { it as List<*> }.map { (it as Map<*, *>)["name"] }

    @Test
    fun reverseAndSearchGoByTheProtocolsMethods() {
        // The protocol is saved to GeoPref before any GeoCommand is built, so both requests run
        // with this protocol in place.
        GeoPref.geoProtocol = answer(GeoProtocolCommand()).data
        assertEquals(listOf(HttpMethod.GET, HttpMethod.POST), GeoPref.geoProtocol!!.let { listOf(it.reverse!!.method, it.search!!.method) })
        val point = JsonObject().apply { addProperty("lat", 67.5679); addProperty("lon", 33.4041) }
        assertEquals(listOf("Апатиты, улица Ферсмана, 10"), names(GeoCommand.newReverseInstance(point)))
        val query = JsonObject().apply { addProperty("q", "апатиты ленина") }
        assertEquals(listOf("Апатиты, улица Ленина, 1"), names(GeoCommand.newSearchInstance(query)))
    }
}
