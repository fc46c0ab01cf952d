package com.norneno.data.dto.about

/**
 * A link to the shop's page in a social network, type being its name ("vk", "telegram", ...).
 */
data class SocialNetwork(val type: String? = null, val url: String? = null)
