/*
 * Derives theme colours. It sorts the toolbar colour into one of four styles and maps each style
 * to a fixed background colour. It also tints drawables with the icon colour and caches the accent
 * colour read from settings. The cache lasts in this object until resetCache clears it, so a
 * changed accent setting shows only after a reset.
 */
package app.ui.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.helpers.ThemeColors
import com.norneno.data.pref.SettingsPref
import ru.NorneNo.ApatityTrisousa.R

object ThemeHelper {

    // 0 until the accent colour has been resolved
    private var cachedAccent: Int = 0

    enum class ToolbarStyle {
        LIGHT, BLUE, DARK, BRIGHT
    }

    fun resetCache() {
        cachedAccent = 0
    }

    fun getToolbarStyle(context: Context): ToolbarStyle {
        val toolbarColor = ThemeColors.getAttrColor(context, R.attr.colorToolbar)
        return when (toolbarColor) {
            // Only exact colour matches count, so any other toolbar colour, even one close to
            // white, falls to BRIGHT.
            ContextCompat.getColor(context, R.color.white) -> ToolbarStyle.LIGHT
            ContextCompat.getColor(context, R.color.dark_blue) -> ToolbarStyle.BLUE
            ContextCompat.getColor(context, R.color.dark_primary) -> ToolbarStyle.DARK
            else -> ToolbarStyle.BRIGHT
        }
    }

    fun getAccentColor(context: Context): Int {
        if (cachedAccent == 0) {
            // parseColor throws on a missing or malformed hex value, and the catch then uses
            // main_color instead.
            cachedAccent = try {
                Color.parseColor("#${SettingsPref.colorAccent}")
            } catch (e: Exception) {
                ThemeColors.getColor(context, R.color.main_color, false)
            }
        }
        return cachedAccent
    }

    fun tintDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId)
        // The tint is applied to the drawable in place, and that same instance is returned,
        // possibly null.
        DrawableTinter.tint(drawable, ThemeColors.getIconColor(context), DrawableTinter.Mode.SRC_IN)
        return drawable
    }

    fun getStyleColor(context: Context): Int {
        return when (getToolbarStyle(context)) {
            ToolbarStyle.LIGHT  -> Color.argb(255, 246, 246, 246)
            ToolbarStyle.BLUE   -> Color.argb(255, 44, 46, 64)
            ToolbarStyle.DARK   -> Color.argb(255, 40, 40, 40)
            // BRIGHT uses alpha 102, which is 40% opacity, over the same light grey as LIGHT.
            ToolbarStyle.BRIGHT -> Color.argb(102, 246, 246, 246)
        }
    }
}
