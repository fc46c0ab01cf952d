/*
 * Keeps one GeoProtocol as JSON and exposes its URLs and headers.
 */
package com.norneno.data.pref

import com.norneno.data.dto.geolocation.GeoProtocol

/**
 * The geocoding protocol (GeocodingProtocolResponse.data) and the URLs and headers it gives.
 */
object GeoPref : Pref("geo") {
    /**
     * Each getter below rereads and reparses this value, and all of them give null until it is
     * set.
     */
    var geoProtocol: GeoProtocol? by json<GeoProtocol>(GeoProtocol::class.java)

    val reverseGeoUrl: String?
        get() = geoProtocol?.reverse?.url
    val reverseGeoHeaders: Map<String, String>?
        get() = geoProtocol?.reverse?.headers
    val searchGeoUrl: String?
        get() = geoProtocol?.search?.url
    val searchGeoHeaders: Map<String, String>?
        get() = geoProtocol?.search?.headers
}
