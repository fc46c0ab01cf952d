/*
 * The HTTP verbs a GeoRequest may name for its geocoder call.
 */
package com.norneno.data.dto.geolocation

enum class HttpMethod {
    GET, POST
}
