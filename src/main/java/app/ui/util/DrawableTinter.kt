package app.ui.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object DrawableTinter {
    enum class Mode(val porterDuff: PorterDuff.Mode) { SRC_IN(PorterDuff.Mode.SRC_IN) }

    /** Tints the drawable in place; a null one is left alone. */
    fun tint(drawable: Drawable?, color: Int, mode: Mode) {
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, mode.porterDuff)
    }
}
