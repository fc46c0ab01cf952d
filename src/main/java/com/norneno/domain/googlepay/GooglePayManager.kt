/*
 * Keeps Google Pay state in a singleton. checkIsGooglePayEnabled always sets isGooglePayEnabled to
 * false. reqPayment only logs a Crashlytics message when payment is disabled, and holdResult maps
 * the result intent to a status string.
 */
package com.norneno.domain.googlepay

import android.content.Context
import android.content.Intent
import com.crashlytics.CrashlyticsManager
import com.norneno.presentation.base.activity.NorneNoBaseActivity

object GooglePayManager {

    var isGooglePayEnabled = false
        private set

    var orderId: String? = null
        private set

    fun checkIsGooglePayEnabled(context: Context) {
        isGooglePayEnabled = false
    }

    fun reqPayment(
        activity: NorneNoBaseActivity,
        currency: String,
        merchantId: String,
        gateway: String,
        requestCode: Int,
        orderId: String,
    ) {
        if (!isGooglePayEnabled) {
            CrashlyticsManager.logMessage("Request Payment when google pay disable")
        }
    }

    /**
     * requestCode and resultCode are not read: a null intent returns null, and any other intent
     * returns "GOOGLE_PAY_CANCELLED".
     */
    fun holdResult(requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (data == null) {
            return null
        }

        return "GOOGLE_PAY_CANCELLED"
    }

}
