/*
 * Checks the call, pickup and route dialogs shown by NavigationHelper on a Robolectric activity.
 * Each check reads the latest alert dialog's message, presses one button with press() and inspects
 * the data URI of the activity that button started. press idles the main looper after the click so
 * that anything posted runs first. nextStartedActivity removes the entry it returns, so each press
 * sees only its own start.
 */
package app.ui.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The call, pickup and route dialogs and what each button starts. */
@RunWith(RobolectricTestRunner::class)
class NavigationHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun press(which: Int): String? {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(which).performClick()
        ShadowLooper.idleMainLooper()
        // null when the button started no activity.
        return shadowOf(activity).nextStartedActivity?.dataString
    }

    private fun message() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun dialogsStartTheDialerOrTheRoute() {
        NavigationHelper.showCallDialog(activity, "+79001234567")
        // The message ends with a line holding the number.
        assertTrue(message().endsWith("\n+79001234567"))
        assertEquals("tel:+79001234567", press(DialogInterface.BUTTON_POSITIVE))

        var cancelled = 0
        // Fixes every pickup argument except latitude and phone; the trailing lambda counts how
        // often the dialog reports cancellation.
        val pickup = { lat: Double?, phone: String? -> NavigationHelper.showPickupDialog(activity, "Shop", "Lenina 1", lat, 33.4, phone) { cancelled++ } }
        pickup(67.5, "123")
        assertEquals(": Lenina 1\n: 123", message())
        // The route button opens a geo URI of the form "geo:lat,lng?q=lat,lng(name)".
        assertEquals("geo:67.5,33.4?q=67.5,33.4(Shop)", press(DialogInterface.BUTTON_POSITIVE))
        pickup(67.5, "123")
        assertEquals("tel:123", press(DialogInterface.BUTTON_NEUTRAL))
        pickup(67.5, "123")
        assertNull(press(DialogInterface.BUTTON_NEGATIVE))
        // The count is 3 after one press of each button, so the callback runs for every pickup
        // dialog, whichever button closed it.
        assertEquals(3, cancelled)
        pickup(null, "123")
        // Without a latitude the message keeps only the phone line, and the positive button then
        // dials.
        assertEquals(": 123", message())
        assertEquals("tel:123", press(DialogInterface.BUTTON_POSITIVE))
        // Clearing the shadow's record makes the check below show that no new dialog was built.
        ShadowAlertDialog.reset()
        pickup(null, null)
        // With neither coordinates nor a phone, no dialog is shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        NavigationHelper.showRouteDialog(activity, "Shop", "Lenina 1", 67.5, 33.4)
        assertTrue(message().endsWith("\nLenina 1"))
        // The route dialog's neutral button starts nothing.
        assertNull(press(DialogInterface.BUTTON_NEUTRAL))
        NavigationHelper.showRouteDialog(activity, "Shop", "Lenina 1", 67.5, 33.4)
        assertEquals("geo:67.5,33.4?q=67.5,33.4(Shop)", press(DialogInterface.BUTTON_POSITIVE))
    }
}
