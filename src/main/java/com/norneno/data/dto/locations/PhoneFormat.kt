package com.norneno.data.dto.locations

/**
 * A country's phone format: mask as "+7 (???) ???-??-??" and the regex a full number matches.
 */
data class PhoneFormat(val id: String? = null, val mask: String? = null, val regex: String? = null)
