/*
 * Drives the app's bottom pickers under Robolectric and checks both the wheel's state and what
 * each callback receives. The helper extensions show a BottomDialog holding a WheelPicker. Three
 * private helpers form one path: shown waits until the tagged dialog has a view, picker reads the
 * wheel from that view, and click taps a view by id. The DateTimeView and DateTimeWheelPicker
 * tests move NumberPickers through turn, so that the views react as they would to a user's turn.
 */
package com.norneno.presentation.base.view

import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentManager
import app.base.BaseFragment
import app.ui.helpers.*
import com.norneno.presentation.base.bottomDialog.BottomDialog
import com.norneno.presentation.base.view.wheelPicker.DateTimeWheelPicker
import com.norneno.presentation.base.view.wheelPicker.WheelPicker
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.personalinfo.view.DateTimeView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest
import support.idleUntil
import support.views
import java.util.Calendar
import java.util.GregorianCalendar

/** The bottom picker through the bottom-dialog helpers, DateTimeView and DateTimeWheelPicker. */
class PickersTest : StandInTest() {
    /**
     * Views built here take their attributes from the app theme, and lazy delays reading app until
     * a test first builds a view.
     */
    private val context by lazy { ContextThemeWrapper(app, R.style.AppTheme) }

    /**
     * Looks the dialog up by the tag the helpers show it under. It is null while none is added,
     * which is how the tests wait for a dismissal.
     */
    private fun dialog(fm: FragmentManager) = fm.findFragmentByTag("BottomDialog") as BottomDialog?

    private fun shown(fm: FragmentManager): View {
        // A dialog is shown through a fragment transaction, so its view exists only after the main
        // looper has run. Waiting here keeps requireView from failing.
        idleUntil { dialog(fm)?.view != null }
        return dialog(fm)!!.requireView()
    }

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id)!!.performClick()
        idleUntil { true }
    }

    private fun picker(root: View) = root.findViewById<WheelPicker>(R.id.bottomPickerPicker)!!

    @Test
    fun helpersShowThePickerAndHandBackThePick() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        var picked: Any? = null
        // The preset 3 is the third item, so the wheel should open at position 2, with each item
        // passed through the label function.
        activity.showObjectPicker(listOf(1, 2, 3), 3, { "№$it" }) { picked = it }
        var root = shown(fm)
        assertEquals(listOf("№1", "№2", "№3") to 2, picker(root).displayedValues.toList() to picker(root).value)
        click(root, R.id.bottomPickerDone)
        // Done hands back the item at the wheel's position, which is the original Int and not its
        // label.
        assertEquals(3, picked)
        // Waiting for the dismissal keeps the next shown call from finding this closed dialog.
        idleUntil { dialog(fm) == null }

        View(app).pickStringFromView(listOf("a"), null) { picked = it }
        // The preset x is not among the values, so the wheel is expected to start at position 0.
        activity.findViewById<View>(R.id.main_container)!!.pickStringFromView(listOf("a", "b"), "x") { picked = it }
        root = shown(fm)
        assertEquals(0, picker(root).value)
        click(root, R.id.bottomPickerCancel)
        idleUntil { dialog(fm) == null }
        // Cancel closes the dialog without calling back, so picked still holds the 3 from the
        // first pick.
        assertEquals(3, picked)

        val fragment = fm.findFragmentById(R.id.main_container) as BaseFragment
        // With an empty list, Done is expected neither to call back nor to close the dialog. That
        // dialog lives in the fragment's child manager.
        fragment.showFragmentObjectPicker(emptyList<String>(), null, { it }) { picked = it }
        root = shown(fragment.childFragmentManager)
        click(root, R.id.bottomPickerDone)
        assertEquals(3, picked)
        assertNotNull(dialog(fragment.childFragmentManager))

        var hidden = false
        // showBottomDialog is expected to hand back a dialog that is not yet shown, so the test
        // shows it under the tag itself. Its only PrimaryButtonView runs hideClick and closes it.
        val bottom = activity.showBottomDialog(View(activity), hideClick = { hidden = true })
        assertFalse(bottom.isAdded)
        bottom.show(fm, "BottomDialog")
        views(shown(fm)).filterIsInstance<PrimaryButtonView>().single().performClick()
        idleUntil { dialog(fm) == null }
        assertTrue(hidden)
    }

    private fun at(day: Int, hour: Int, minute: Int) = GregorianCalendar(2030, Calendar.JUNE, day, hour, minute).timeInMillis

    private fun turn(picker: NumberPicker, position: Int) {
        // NumberPicker.setValue does not notify the value listener. Calling the private
        // setValueInternal with notify set to true makes the views react.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(picker, position, true)
    }

    @Test
    fun dateTimeViewOffersOnlyTimesWithinItsLimits() {
        val view = DateTimeView(context)
        val dates = view.findViewById<NumberPicker>(R.id.personal_info_date_wheel_picker)!!
        val times = view.findViewById<NumberPicker>(R.id.personal_info_time_wheel_picker)!!
        var result: Calendar? = GregorianCalendar()
        val picked = { result?.let { listOf(it[Calendar.DAY_OF_MONTH], it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) } }
        // The lower limit is 10:20 on day 10 and the upper is 18:00 on day 12, with no preset, so
        // the dates wheel holds days 10, 11 and 12.
        view.setup(at(10, 10, 20), at(12, 18, 0), null) { result = it }
        assertEquals(3, dates.displayedValues.size)
        // The first offered time is the next quarter-hour mark after the lower limit, so 10:20
        // gives 10:30.
        assertEquals("10:30" to "23:45", times.displayedValues.first() to times.displayedValues.last())
        click(view, R.id.personal_info_date_time_apply)
        assertEquals(listOf(10, 10, 30), picked())
        turn(dates, 2)
        // On the last day the times start at midnight and stop at the upper limit, 18:00.
        assertEquals("00:00" to "18:00", times.displayedValues.first() to times.displayedValues.last())
        turn(times, times.maxValue)
        click(view, R.id.personal_info_date_time_apply)
        assertEquals(listOf(12, 18, 0), picked())

        // A preset inside the limits selects its own day, and its minute goes up to the next mark:
        // 9:05 gives 9:15.
        view.setup(at(10, 10, 20), at(12, 18, 0), at(11, 9, 5)) { result = it }
        click(view, R.id.personal_info_date_time_apply)
        assertEquals(listOf(11, 9, 15), picked())
        click(view, R.id.personal_info_date_time_cancel)
        assertNull(result)

        result = GregorianCalendar()
        // Here the upper limit lies before the lower one. The callback would clear result, so the
        // non-null check below means apply never reached it.
        view.setup(at(10, 23, 50), at(10, 23, 0), null) { result = null }
        click(view, R.id.personal_info_date_time_apply)
        assertNotNull(result)
    }

    @Test
    fun birthdayPickerFollowsTheDateAndItsLimits() {
        val view = DateTimeWheelPicker(context)
        val days = view.findViewById<NumberPicker>(R.id.customDateTimeDay)!!
        view.maxYear = 2000
        view.setDate("1992-02-10")
        assertEquals("1992-02-10" to "10.02.1992", view.getDate() to view.getFormattedDate())
        // The day wheel follows the month's length in the chosen year: February has 29 days in
        // 1992 and 28 in 1991.
        assertEquals(29, days.displayedValues.size)
        assertEquals(12, view.findViewById<NumberPicker>(R.id.customDateTimeMonth)!!.displayedValues.size)
        // Year position 91 is expected to be 1991, while the month and day 10 stay as they were.
        turn(view.findViewById(R.id.customDateTimeYear)!!, 91)
        assertEquals("1991-02-10" to 28, view.getDate() to days.displayedValues.size)
        // Month position 3 is expected to be a 30-day month, and the day wheel shrinks to match.
        turn(view.findViewById(R.id.customDateTimeMonth)!!, 3)
        assertEquals(30, days.displayedValues.size)
        view.setDate("2000-01-31")
        // Month and day come from the new date, but the year stays at 1991.
        assertEquals("1991-01-31", view.getDate())
        assertEquals("01.05.1990", view.formatServerDate("1990-05-01"))
        // An unparsable date formats to an empty string. Across the whole test, exactly one log
        // entry is expected under the Crashlytics tag.
        assertEquals("", view.formatServerDate("1 May"))
        assertEquals(1, ShadowLog.getLogsForTag("Crashlytics").size)
    }
}
