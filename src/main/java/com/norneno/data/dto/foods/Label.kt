package com.norneno.data.dto.foods

/**
 * A badge on foods ("new", "hot", ...); color is six hex digits without '#'.
 */
data class Label(val id: Int = 0, val name: String? = null, val color: String? = null)
