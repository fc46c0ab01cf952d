package com.norneno.data.dto.locations

/**
 * The place the orders go through: a District when delivering, a PickupAddress otherwise.
 */
interface BaseBranch {
    val id: Int
}
