package com.norneno.data.dto.foods

/**
 * A menu category; index is its position in the branch data.
 */
class Category(val id: Int = 0, val name: String? = null) {
    var index: Int = 0
}
