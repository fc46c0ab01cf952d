/*
 * Confirms that GooglePayManager stays disabled under the plain Robolectric runner. The enabled
 * check leaves it off. A payment request only writes one line under the Crashlytics log tag and
 * sets no order id. holdResult returns null without an intent, and the cancelled code with an
 * empty one.
 */
package com.norneno.domain.googlepay

import android.app.Activity
import android.content.Intent
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Google Pay stays off, a payment request only logs, and a result reads as cancelled. */
@RunWith(RobolectricTestRunner::class)
class GooglePayManagerTest {
    @Test
    fun staysOffAndOnlyLogsARequest() {
        GooglePayManager.checkIsGooglePayEnabled(RuntimeEnvironment.getApplication())
        assertFalse(GooglePayManager.isGooglePayEnabled)
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        GooglePayManager.reqPayment(activity, "RUB", "m-1", "gw", 7, "1002")
        assertEquals(listOf("Request Payment when google pay disable"), ShadowLog.getLogsForTag("Crashlytics").map { it.msg })
        assertNull(GooglePayManager.orderId)
        // The same request code and RESULT_OK give null or the cancelled code depending only on
        // whether an intent is passed.
        assertNull(GooglePayManager.holdResult(7, Activity.RESULT_OK, null))
        assertEquals("GOOGLE_PAY_CANCELLED", GooglePayManager.holdResult(7, Activity.RESULT_OK, Intent()))
    }
}
