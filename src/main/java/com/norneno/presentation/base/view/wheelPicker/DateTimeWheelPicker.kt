/*
 * Lets the user pick a date on three wheels, day, month and year, and reads or writes that date as
 * text. The year and month wheels are filled first, because the day list is built from their
 * current positions. A listener on both rebuilds the days when either changes, and setDate does
 * the same by hand. Dates come in through DateUtils' server-date parsing and leave as a
 * year-month-day string or in the LocationPref pattern.
 */
package com.norneno.presentation.base.view.wheelPicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.crashlytics.CrashlyticsManager
import com.norneno.data.pref.LocationPref
import com.norneno.domain.utility.DateUtils
import com.norneno.domain.utility.NorneNoCalendar
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.NorneNo.ApatityTrisousa.R

class DateTimeWheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val dayPicker by lazy { findViewById<WheelPicker>(R.id.customDateTimeDay) }
    private val monthPicker by lazy { findViewById<WheelPicker>(R.id.customDateTimeMonth) }
    private val yearPicker by lazy { findViewById<WheelPicker>(R.id.customDateTimeYear) }

    private val datePattern by lazy { LocationPref.dateFormat }
    private val locationDateFormat by lazy {
        SimpleDateFormat(datePattern, Locale.getDefault())
    }

    /**
     * Back the wheels' data; day i sits at position i-1, and years run oldest first.
     */
    private val days: MutableList<Int> = mutableListOf()
    private val months: MutableList<String> = mutableListOf()
    private val years: MutableList<Int> = mutableListOf()

    private var selectedItem: String = ""

    /**
     * Setting it rebuilds the year list, which ends one before this value; 0 means the calendar's
     * current year.
     */
    var maxYear: Int = 0
        set(value) {
            field = value
            populateYears()
        }

    private val itemListener = object : WheelPicker.OnItemSelectedListener {
        override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
            // A newly selected month may have another number of days
            if (selectedItem == data) {
                return
            }

            populateDays()

            // Month names are remembered; a year arrives as an Int and stores the empty string, so
            // it never matches and each year change rebuilds the days.
            selectedItem = data as? String ?: ""
        }
    }

    private val calendar by lazy { NorneNoCalendar.getInstance() }

    init {
        View.inflate(context, R.layout.custom_date_time_wheel_picker, this)

        populateYears()
        populateMonths()
        populateDays()

        monthPicker.setOnItemSelectedListener(itemListener)
        // A February has 28 or 29 days by its year.
        yearPicker.setOnItemSelectedListener(itemListener)
    }

    private fun populateDays() {
        days.clear()

        val calendar = NorneNoCalendar.getInstance()
        // Day 1 is set so the calendar cannot roll into the next month; for example, 2024 with
        // month 1 gives a maximum of 29.
        calendar[getCurrentYear(), getCurrentMonth()] = 1

        for (i in 1..calendar.getActualMaximum(Calendar.DATE)) {
            days.add(i)
        }
        dayPicker.data = days
    }

    private fun populateMonths() {
        months.clear()
        // The symbols end with an empty thirteenth month, which no calendar here uses.
        DateFormatSymbols().months.filter { it.isNotEmpty() }.let {
            months.addAll(it)
        }
        monthPicker.data = months
        monthPicker.setCurrentItemPosition(calendar[Calendar.MONTH], false)
    }

    /**
     * Days start at 1, so position 4 is day 5.
     */
    private fun getCurrentDay() = dayPicker.currentItemPosition + 1

    private fun getCurrentMonth() = monthPicker.currentItemPosition

    private fun getCurrentYear() = years[yearPicker.currentItemPosition]

    private fun populateYears() {
        years.clear()
        val endYear = if (maxYear == 0) calendar[Calendar.YEAR] else maxYear
        // until excludes endYear: for 2024 the list runs from 1924 to 2023, 100 entries, with the
        // last one selected.
        for (i in (endYear - 100).until(endYear)) {
            years.add(i)
        }
        yearPicker.data = years
        yearPicker.setCurrentItemPosition(years.size - 1, false)
    }

    fun formatServerDate(date: String?): String {
        return try {
            // A null date returns an empty string before any parsing; any failure is logged and
            // also gives an empty string.
            DateUtils.formatBirthdayServerData(date ?: return "").let {
                locationDateFormat.format(it.time)
            }
        } catch (ex: Exception) {
            CrashlyticsManager.logThrowable(ex)
            ""
        }
    }

    /**
     * For example, year 1990, month position 2 and day position 4 give 1990-03-05.
     */
    fun getDate() = "${getCurrentYear()}-" +
        "${String.format("%02d", getCurrentMonth() + 1)}-" +
        String.format("%02d", getCurrentDay())

    fun getFormattedDate() =
        NorneNoCalendar.getInstance().let {
            // A fresh calendar is set from the wheels, leaving the shared one untouched.
            it[getCurrentYear(), getCurrentMonth()] = getCurrentDay()
            try {
                locationDateFormat.format(it.time)
            } catch (ex: ParseException) {
                CrashlyticsManager.logThrowable(ex)
                ""
            }
        }

    private fun selectDay(day: Int) {
        // A day not in the list, such as 31 in a 30-day month, leaves the wheel where it was.
        days.indexOf(day).let { position ->
            if (position >= 0) {
                dayPicker.setCurrentItemPosition(position, false)
            }
        }
    }

    private fun selectMonth(month: Int) {
        if (month in months.indices) {
            monthPicker.setCurrentItemPosition(month, false)
        }
    }

    private fun selectYear(year: Int) {
        // A year outside the 100-year range leaves the wheel unchanged.
        years.indexOf(year).let { position ->
            if (position >= 0) {
                yearPicker.setCurrentItemPosition(position, false)
            }
        }
    }

    fun setDate(date: String?) {
        DateUtils.formatBirthdayServerData(date).let {
            // Year and month go first, because the day list depends on both.
            selectYear(it.get(Calendar.YEAR))
            selectMonth(it.get(Calendar.MONTH))
            // Set from code, the wheels tell no listener: the days follow the month here.
            populateDays()
            selectDay(it.get(Calendar.DATE))
        }
    }
}
