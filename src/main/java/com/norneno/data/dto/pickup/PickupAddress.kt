/*
 * A place where the client collects the order; it is the BaseBranch that LocationPref.baseBranch
 * returns when delivery is off.
 */
package com.norneno.data.dto.pickup

import com.norneno.data.dto.delivery.WorkTime
import com.norneno.data.dto.locations.BaseBranch

data class PickupAddress(
    override val id: Int = 0,
    val name: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val coordinates: Coordinates? = null,
    val workTime: WorkTime? = null,
) : BaseBranch

/**
 * Float and nullable, unlike GeoCoordinates, so either part may be missing.
 */
data class Coordinates(val latitude: Float? = null, val longitude: Float? = null)
