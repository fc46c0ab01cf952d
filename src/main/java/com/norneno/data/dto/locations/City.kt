/*
 * A city with the delivery districts it contains, possibly none.
 */
package com.norneno.data.dto.locations

data class City(
    val id: Int = 0,
    val name: String? = null,
    val districts: ArrayList<District>? = null,
)
