package com.norneno.domain.utility

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {
    private const val SERVER_BIRTHDAY_FORMAT = "yyyy-MM-dd"

    /**
     * Reads a server birthday such as "1990-03-05". Null gives today; text in another form throws
     * ParseException.
     */
    fun formatBirthdayServerData(date: String?): Calendar {
        val calendar = NorneNoCalendar.getInstance()
        if (date != null) {
            calendar.time = SimpleDateFormat(SERVER_BIRTHDAY_FORMAT, Locale.US).parse(date)!!
        }
        return calendar
    }
}
