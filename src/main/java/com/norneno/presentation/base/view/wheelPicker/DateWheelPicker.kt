package com.norneno.presentation.base.view.wheelPicker

import android.content.Context
import android.util.AttributeSet
import com.norneno.domain.utility.NorneNoCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The days from the minimum date to the maximum one ("Mon, 5 Mar"). Months are Calendar's,
 * zero-based. The date listener hears of each day the user or a notifying call selects.
 */
class DateWheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WheelPicker(context, attrs) {

    class Date(val year: Int, val month: Int, val day: Int)

    private var minMillis = 0L
    private var maxMillis = 0L
    private var days: List<Calendar> = emptyList()
    private var dateListener: ((year: Int, month: Int, day: Int) -> Unit)? = null
    private val format = SimpleDateFormat("EEE, d MMM", Locale.getDefault())

    init {
        setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) = notifyDate()
        })
    }

    fun setDateListener(listener: (year: Int, month: Int, day: Int) -> Unit) {
        dateListener = listener
    }

    fun setMinDate(millis: Long, notify: Boolean) {
        minMillis = millis
        rebuild(notify)
    }

    fun setMaxDate(millis: Long) {
        maxMillis = millis
        rebuild(false)
    }

    /** A day outside the range leaves the selection as it was. */
    fun setSelectedDate(year: Int, month: Int, day: Int, notify: Boolean) {
        val index = days.indexOfFirst { it[Calendar.YEAR] == year && it[Calendar.MONTH] == month && it[Calendar.DAY_OF_MONTH] == day }
        if (index < 0) return
        setSelectedItemPosition(index, false)
        if (notify) notifyDate()
    }

    fun setSelectedCalendar(calendar: Calendar, notify: Boolean) =
        setSelectedDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], notify)

    /** Null while there are no days. */
    fun getDate(): Date? = days.getOrNull(currentItemPosition)?.let { Date(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH]) }

    private fun notifyDate() {
        getDate()?.let { dateListener?.invoke(it.year, it.month, it.day) }
    }

    /** Before the maximum is set, only the minimum's day is offered. At most MAX_DAYS days. */
    private fun rebuild(notify: Boolean) {
        val selected = getDate()
        val day = NorneNoCalendar.getInstance().apply {
            timeInMillis = minMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val end = maxOf(minMillis, maxMillis)
        val list = mutableListOf<Calendar>()
        while (day.timeInMillis <= end && list.size < MAX_DAYS) {
            list.add(day.clone() as Calendar)
            day.add(Calendar.DATE, 1)
        }
        days = list
        format.timeZone = day.timeZone
        data = list.map { format.format(it.time) }
        selected?.let { setSelectedDate(it.year, it.month, it.day, false) }
        if (notify) notifyDate()
    }

    private companion object {
        const val MAX_DAYS = 366
    }
}
