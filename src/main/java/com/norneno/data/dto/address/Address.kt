package com.norneno.data.dto.address

import com.norneno.data.dto.geolocation.GeoCoordinates

/**
 * A delivery address as saveAddress sends it.
 */
data class Address(
    val id: Int? = null,
    val street: String? = null,
    val house: String? = null,
    val flat: String? = null,
    val comment: String? = null,
    val coordinates: GeoCoordinates? = null,
)
