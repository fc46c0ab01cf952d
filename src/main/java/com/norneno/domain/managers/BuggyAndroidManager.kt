package com.norneno.domain.managers

import android.os.Build
import java.util.Locale

/**
 * Samsung and Wiko firmware of Android 4.2.2 ship a broken copy of the support menu classes, and
 * the app crashes there on its first menu.
 */
object BuggyAndroidManager {
    private val buggyManufacturers = setOf("samsung", "wiko")

    val isBuggyAndroid: Boolean
        get() = Build.VERSION.RELEASE == "4.2.2" &&
            Build.MANUFACTURER.orEmpty().lowercase(Locale.US) in buggyManufacturers
}
