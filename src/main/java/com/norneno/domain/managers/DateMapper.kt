package com.norneno.domain.managers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateMapper {
    /**
     * Hours and minutes in the device's zone, e.g. "09:05".
     */
    fun getFormattedTime(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
}
