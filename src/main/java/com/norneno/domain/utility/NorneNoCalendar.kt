package com.norneno.domain.utility

import java.util.Calendar

/**
 * The app's calendars: a fresh one for each call, in the device's zone and locale, set to now.
 */
object NorneNoCalendar {
    @JvmStatic
    fun getInstance(): Calendar = Calendar.getInstance()
}
