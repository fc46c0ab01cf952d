/*
 * Reads the real display size from the window manager's default display. The size is measured
 * fresh on each call.
 */
package com.norneno.domain.utility

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * The whole display in pixels, system bars included.
 */
object RealMetricsUtils {
    fun getWidth(context: Context): Int = realMetrics(context).widthPixels

    fun getHeight(context: Context): Int = realMetrics(context).heightPixels

    /**
     * WindowManager.defaultDisplay and getRealMetrics are deprecated on newer API levels, and this
     * suppresses those warnings.
     */
    @Suppress("DEPRECATION")
    private fun realMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics
    }
}
