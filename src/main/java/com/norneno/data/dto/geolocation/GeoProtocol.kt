package com.norneno.data.dto.geolocation

/**
 * How to reach the geocoder: one request description for reverse geocoding, one for search.
 */
data class GeoProtocol(val reverse: GeoRequest? = null, val search: GeoRequest? = null)

data class GeoRequest(
    val url: String? = null,
    val method: HttpMethod? = null,
    val headers: Map<String, String>? = null,
)
