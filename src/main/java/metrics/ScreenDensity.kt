package metrics

import android.content.res.Resources

object ScreenDensity {
    /** Pixels per dp of the device's screen. */
    fun density() = Resources.getSystem().displayMetrics.density
}
