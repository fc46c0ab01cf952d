/*
 * A paired date wheel and time wheel, limited to a range given in epoch milliseconds, that reports
 * a chosen moment through one callback. The callback gets null on cancel and a Calendar on apply.
 * setup sets the limits and the starting selection and wires both buttons. It also links the
 * pickers through one shared Calendar, so each day picked on the date wheel is passed on to the
 * time wheel.
 */
package com.norneno.presentation.feature.personalinfo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.AttrRes

import com.norneno.domain.utility.NorneNoCalendar
import com.norneno.presentation.base.view.wheelPicker.DateWheelPicker
import com.norneno.presentation.base.view.wheelPicker.TimeWheelPicker

import java.util.Calendar

import ru.NorneNo.ApatityTrisousa.R

class DateTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var minInterval: Long = 0
    private var maxInterval: Long = 0
    /**
     * A null selection passed to setup is stored as 0, which means nothing is preselected.
     */
    private var selectedTimeMillis: Long = 0

    init {
        inflate(context, R.layout.personal_info_date_time_view, this)
    }

    private fun onCancelClick(listener: (Calendar?) -> Unit, view: View) {
        listener.invoke(null)
    }

    private fun onApplyClick(
        dateWheelPicker: DateWheelPicker,
        timeWheelPicker: TimeWheelPicker,
        listener: (Calendar?) -> Unit,
        view: View
    ) {
        // If either wheel has no value, apply returns without calling the listener.
        val date = dateWheelPicker.getDate() ?: return
        val time = timeWheelPicker.getTime() ?: return

        val calendar = NorneNoCalendar.getInstance()
        calendar.set(date.year, date.month, date.day, time.hour, time.minute)
        listener.invoke(calendar)
    }

    fun setup(
        minInterval: Long,
        maxInterval: Long,
        selectedTimeMillis: Long?,
        listener: (Calendar?) -> Unit
    ) {
        this.minInterval = minInterval
        this.maxInterval = maxInterval
        this.selectedTimeMillis = selectedTimeMillis ?: 0

        val datePicker = findViewById<DateWheelPicker>(R.id.personal_info_date_wheel_picker)
        val timePicker = findViewById<TimeWheelPicker>(R.id.personal_info_time_wheel_picker)

        // Starts at midnight of the minimum day, so a minimum of 14:30 becomes 00:00:00 on that
        // date. Milliseconds are not cleared.
        val minDate = NorneNoCalendar.getInstance()
        minDate.timeInMillis = minInterval
        minDate[Calendar.HOUR_OF_DAY] = 0
        minDate[Calendar.MINUTE] = 0
        minDate[Calendar.SECOND] = 0

        // Passes the day chosen in the date picker on to the time picker
        datePicker.setDateListener { year, month, day ->
            minDate[Calendar.YEAR] = year
            // The same minDate instance is changed in place and handed to the time picker on every
            // change. Its hour, minute and second stay at zero.
            minDate[Calendar.MONTH] = month
            minDate[Calendar.DAY_OF_MONTH] = day
            timePicker.setSelectedDay(minDate)
        }

        datePicker.setMinDate(minInterval, false)
        datePicker.setMaxDate(maxInterval)
        timePicker.setMinTime(minInterval, false)
        timePicker.setMaxTime(maxInterval, false)

        // A positive stored time preselects both its date and its hour and minute. Otherwise only
        // the date wheel is set, to the minimum day.
        if (this.selectedTimeMillis > 0) {
            val cal = NorneNoCalendar.getInstance()
            cal.timeInMillis = this.selectedTimeMillis
            datePicker.setSelectedDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), true)
            timePicker.setSelectedTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        } else {
            datePicker.setSelectedCalendar(minDate, true)
        }

        // Each setup call replaces the click listeners, so only the latest callback gets results.
        findViewById<View>(R.id.personal_info_date_time_cancel).setOnClickListener {
            onCancelClick(listener, it)
        }

        findViewById<View>(R.id.personal_info_date_time_apply).setOnClickListener {
            onApplyClick(datePicker, timePicker, listener, it)
        }
    }
}
