/*
 * Checks that toolbar pieces take their colours from the theme, applying each ThemePref.Theme
 * through a ContextThemeWrapper over its styleId. Icon tints are compared as PorterDuffColorFilter
 * values, which are equal when colour and mode match. ThemeHelper's toolbar style, style colour,
 * drawable tint and cached accent colour are checked next. Every ActivityField must have a title
 * and two different side-menu icons.
 */
package app.ui.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.helpers.ActivityFieldResources
import com.norneno.data.dto.ActivityField
import com.norneno.data.dto.locations.City
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.pref.ThemePref
import com.norneno.presentation.base.view.toolbar.FSToolbar
import com.norneno.presentation.base.view.toolbar.FSToolbarBurger
import com.norneno.presentation.base.view.toolbar.FSToolbarCity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.NorneNo.ApatityTrisousa.R

/** Toolbar items tinted by the theme's toolbar style; ThemeHelper; ActivityFieldResources. */
@RunWith(RobolectricTestRunner::class)
class ToolbarThemeTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun themed(theme: ThemePref.Theme) = ContextThemeWrapper(app, theme.styleId)
    private fun tint(color: Int) = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    @Test
    fun toolbarItemsTakeTheThemesIconColourAndTheSavedCity() {
        for (theme in listOf(ThemePref.Theme.LIGHT, ThemePref.Theme.DARK)) {
            val context = themed(theme)
            // Light themes expect text_dark and dark themes expect white for the icons and the
            // back text.
            val expected = if (theme == ThemePref.Theme.LIGHT) app.getColor(R.color.text_dark) else Color.WHITE
            val burger = LayoutInflater.from(context).inflate(R.layout.fragment_notifications, null)
            // The theme name is the assertion message, so a failure shows which theme failed.
            assertEquals(theme.name, tint(expected), burger.findViewById<ImageView>(R.id.toolbarBurgerIcon)!!.colorFilter)
            val added = FSToolbarBurger(context).also { FSToolbar(context).addView(it) } // as MenuFragment adds it
            assertEquals(tint(expected), added.findViewById<ImageView>(R.id.toolbarBurgerIcon)!!.colorFilter)
            val back = LayoutInflater.from(context).inflate(R.layout.fragment_basket, null)
            assertEquals(tint(expected), back.findViewById<ImageView>(R.id.toolbarBackIcon)!!.colorFilter)
            assertEquals(expected, back.findViewById<TextView>(R.id.toolbarBackText)!!.currentTextColor)
        }
        // Before a city is saved, the city toolbar shows no text.
        assertEquals("", FSToolbarCity(themed(ThemePref.Theme.DARK)).findViewById<TextView>(R.id.toolbarCityText)!!.text.toString())
        LocationPref.city = City(1, "Апатиты")
        val city = FSToolbarCity(themed(ThemePref.Theme.DARK))
        // setColor overrides the theme for both the city text and its icon.
        city.setColor(Color.RED)
        val text = city.findViewById<TextView>(R.id.toolbarCityText)!!
        assertEquals("Апатиты" to Color.RED, text.text.toString() to text.currentTextColor)
        assertEquals(tint(Color.RED), city.findViewById<ImageView>(R.id.toolbarCityIcon)!!.colorFilter)
    }

    @Test
    fun themeHelperReadsTheToolbarStyleAndTheShopsAccent() {
        val styles = ThemePref.Theme.entries.map { ThemeHelper.getToolbarStyle(themed(it)).name }
        assertEquals(ThemePref.Theme.entries.map { it.name }, styles)
        // Only the last theme's style colour is translucent; the others are fully opaque.
        assertEquals(listOf(255, 255, 255, 102), ThemePref.Theme.entries.map { Color.alpha(ThemeHelper.getStyleColor(themed(it))) })
        val dark = themed(ThemePref.Theme.DARK)
        val drawable = ThemeHelper.tintDrawable(dark, R.drawable.side_menu)!!
        // tintDrawable tints with SRC_IN, unlike the SRC_ATOP filters on the toolbar icons.
        assertEquals(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), drawable.colorFilter)

        ThemeHelper.resetCache()
        SettingsPref.colorAccent = "FF5722"
        // A hex string without a leading # is read as an opaque colour: "FF5722" gives 0xFFFF5722.
        assertEquals(0xFFFF5722.toInt(), ThemeHelper.getAccentColor(dark))
        SettingsPref.colorAccent = "zz"
        // The cache is not reset here, so the cached colour is returned and the invalid value is
        // not read.
        assertEquals(0xFFFF5722.toInt(), ThemeHelper.getAccentColor(dark))
        ThemeHelper.resetCache()
        // After a reset, the unparsable value falls back to main_color.
        assertEquals(app.getColor(R.color.main_color), ThemeHelper.getAccentColor(dark))
        // Reset again so that no cached accent carries over into other tests.
        ThemeHelper.resetCache()

        for (field in ActivityField.entries) {
            assertTrue(app.getString(ActivityFieldResources.getTitleRes(field)).isNotEmpty())
            val icons = listOf(true, false).map { ActivityFieldResources.getSideMenuIcon(field, it) }
            // The two flag values must give different icons.
            assertNotEquals(icons[0], icons[1])
            icons.forEach { assertNotNull(app.getDrawable(it)) }
        }
    }
}
