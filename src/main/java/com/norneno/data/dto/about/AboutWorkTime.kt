package com.norneno.data.dto.about

import com.norneno.data.dto.delivery.TimePeriod

/**
 * The shop's opening hours, Monday first; a null day is closed (AboutWorkTimeWeekSerializer).
 */
data class AboutWorkTime(val days: List<TimePeriod?> = emptyList())
