package app.ui.helpers

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.util.ThemeHelper
import com.google.android.material.color.MaterialColors
import ru.NorneNo.ApatityTrisousa.R

object ThemeColors {
    /** The colour a theme attribute resolves to, black when the theme lacks it. */
    fun getAttrColor(context: Context, @AttrRes attr: Int) = MaterialColors.getColor(context, attr, Color.BLACK)

    fun getThemeColor(context: Context, @AttrRes attr: Int) = getAttrColor(context, attr)

    /** With accent set, the shop's accent colour stands in for the resource. */
    fun getColor(context: Context, @ColorRes id: Int, accent: Boolean) =
        if (accent) getAccentColor(context) else ContextCompat.getColor(context, id)

    fun getAccentColor(context: Context) = ThemeHelper.getAccentColor(context)

    /** The colour for progress spinners; black without a context. */
    fun getAccentColors(context: Context?) = context?.let(::getAccentColor) ?: Color.BLACK

    /** Toolbar icons: dark on a light toolbar, white on the others. */
    fun getIconColor(context: Context) =
        if (ThemeHelper.getToolbarStyle(context) == ThemeHelper.ToolbarStyle.LIGHT) getAttrColor(context, R.attr.colorMainText)
        else Color.WHITE

    /** Null when the resource cannot be loaded. */
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = try {
        ContextCompat.getDrawable(context, id)
    } catch (e: Resources.NotFoundException) {
        null
    }

    fun getDimensionPx(context: Context, @DimenRes id: Int) = context.resources.getDimensionPixelSize(id)
}
