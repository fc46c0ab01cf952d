package com.norneno.data.dto

/**
 * A phone number with the id of its PhoneFormat.
 */
data class PhoneInfo(val formatId: String? = null, val number: String? = null)
