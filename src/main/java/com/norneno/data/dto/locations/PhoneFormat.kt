package com.norneno.data.dto.locations

import app.flag.FlagItem

/**
 * A country's phone format: mask as "+7 (???) ???-??-??" and the regex a full number matches. As a
 * row of the country list it shows the country's name and its flag picture (an image URL).
 */
data class PhoneFormat(
    val id: String? = null,
    val mask: String? = null,
    val regex: String? = null,
    val name: String? = null,
    val flag: String? = null,
) : FlagItem {
    override val diffId get() = id.hashCode()
    override val hash get() = hashCode()
}
