/*
 * A latitude and longitude pair; both default to 0.0 when absent.
 */
package com.norneno.data.dto.geolocation

data class GeoCoordinates(val latitude: Double = 0.0, val longitude: Double = 0.0)
