package com.norneno.data.dto.delivery

/**
 * From start to end, "HH:mm" each; its JSON form is "10:00-22:00" (TimePeriodSerializer).
 */
data class TimePeriod(val start: String = "", val end: String = "")
