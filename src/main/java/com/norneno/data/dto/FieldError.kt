package com.norneno.data.dto

/**
 * A server complaint about one request field (FieldErrorSerializer).
 */
data class FieldError(val field: String? = null, val message: String? = null)
