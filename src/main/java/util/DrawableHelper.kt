package util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.ui.helpers.ThemeColors
import app.ui.helpers.dpToPx
import ru.NorneNo.ApatityTrisousa.R

object DrawableHelper {
    /** A text field's frame: rounded, outlined in the main text colour. */
    fun createBackground(context: Context): Drawable = GradientDrawable().apply {
        cornerRadius = context.dpToPx(8).toFloat()
        setStroke(context.dpToPx(1), ThemeColors.getAttrColor(context, R.attr.colorMainText))
    }
}
