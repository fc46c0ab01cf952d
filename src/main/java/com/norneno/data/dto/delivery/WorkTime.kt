package com.norneno.data.dto.delivery

/**
 * Delivery or pickup hours, Monday first; a null day is closed (WorkTimeWeekSerializer).
 */
data class WorkTime(val days: List<TimePeriod?> = emptyList())
