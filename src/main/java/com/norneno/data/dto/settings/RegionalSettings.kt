package com.norneno.data.dto.settings

/**
 * The branch's regional settings: currency sign and the payment methods in display order.
 */
class RegionalSettings(
    val currency: String? = null,
    var payments: List<Payment>? = null,
)

data class Payment(val id: Int = 0, val name: String? = null, val isGooglePay: Boolean = false)
