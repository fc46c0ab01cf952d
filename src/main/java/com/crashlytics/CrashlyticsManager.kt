package com.crashlytics

import android.util.Log

/**
 * Reports non-fatal problems. No crash-reporting SDK is bundled, so they go to the log.
 */
object CrashlyticsManager {
    private const val TAG = "Crashlytics"

    fun logThrowable(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logMessage(message: String) {
        Log.w(TAG, message)
    }
}
