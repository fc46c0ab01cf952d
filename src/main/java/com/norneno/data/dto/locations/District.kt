package com.norneno.data.dto.locations

import com.norneno.data.dto.delivery.WorkTime

/**
 * A delivery area of a city.
 */
data class District(
    override val id: Int = 0,
    val name: String? = null,
    val polygons: DistrictPolygons? = null,
    val workTime: WorkTime? = null,
) : BaseBranch

/**
 * The area's outlines, each a list of [latitude, longitude] points; color is six hex digits
 * without '#'.
 */
data class DistrictPolygons(
    val color: String? = null,
    val coordinates: List<List<List<Double>>>? = null,
)
