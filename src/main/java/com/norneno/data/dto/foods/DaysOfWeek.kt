package com.norneno.data.dto.foods

/**
 * Days by ISO number, 1 Monday to 7 Sunday; its JSON form is the array of numbers
 * (DaysOfWeekSerializer).
 */
data class DaysOfWeek(val days: List<Int> = emptyList())
