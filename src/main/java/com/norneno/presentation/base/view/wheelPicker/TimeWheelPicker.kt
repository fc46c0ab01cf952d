package com.norneno.presentation.base.view.wheelPicker

import android.content.Context
import android.util.AttributeSet
import com.norneno.domain.utility.NorneNoCalendar
import java.util.Calendar
import java.util.Locale

/**
 * The times of one day ("09:15") every STEP minutes, within the minimum and maximum times. The day
 * is the minimum's until setSelectedDay names another.
 */
class TimeWheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WheelPicker(context, attrs) {

    class Time(val hour: Int, val minute: Int)

    private var minMillis = 0L
    private var maxMillis = 0L
    private var day: Calendar? = null
    private var times: List<Time> = emptyList()

    fun setMinTime(millis: Long, animated: Boolean) {
        minMillis = millis
        rebuild()
    }

    fun setMaxTime(millis: Long, animated: Boolean) {
        maxMillis = millis
        rebuild()
    }

    fun setSelectedDay(calendar: Calendar) {
        day = calendar.clone() as Calendar
        rebuild()
    }

    /** Selects the first time not before hour:minute, else the last one. */
    fun setSelectedTime(hour: Int, minute: Int) {
        val index = times.indexOfFirst { it.hour * 60 + it.minute >= hour * 60 + minute }
        setSelectedItemPosition(if (index >= 0) index else times.lastIndex, false)
    }

    /** Null when the day has no time left in the range. */
    fun getTime(): Time? = times.getOrNull(currentItemPosition)

    private fun rebuild() {
        val selected = getTime()
        val start = (day?.clone() as Calendar?) ?: NorneNoCalendar.getInstance().apply { timeInMillis = minMillis }
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        val dayEnd = (start.clone() as Calendar).apply { add(Calendar.DATE, 1) }.timeInMillis
        val end = if (maxMillis > 0) minOf(maxMillis, dayEnd - 1) else dayEnd - 1
        val list = mutableListOf<Time>()
        while (start.timeInMillis <= end) {
            if (start.timeInMillis >= minMillis) list.add(Time(start[Calendar.HOUR_OF_DAY], start[Calendar.MINUTE]))
            start.add(Calendar.MINUTE, STEP)
        }
        times = list
        data = list.map { String.format(Locale.US, "%02d:%02d", it.hour, it.minute) }
        selected?.let { setSelectedTime(it.hour, it.minute) }
    }

    private companion object {
        const val STEP = 15
    }
}
