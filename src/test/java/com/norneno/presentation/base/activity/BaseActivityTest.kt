/*
 * Runs MainActivity under Robolectric to reach NorneNoBaseActivity's setup paths. The status bar
 * colour and icon shade follow ThemePref's theme. Creation finishes early on one pairing of
 * Android release and manufacturer. Starting an intent no app handles shows a toast and keeps the
 * activity running.
 */
package com.norneno.presentation.base.activity

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.norneno.data.pref.ThemePref
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest

/** NorneNoBaseActivity's branches, through MainActivity. */
class BaseActivityTest : StandInTest() {

    @Test
    fun themeGivesStatusBarColourAndIcons() {
        // Each theme is set before a new activity is built, and the window is read after setup.
        // DARK expects the light-status-bar appearance off, BRIGHT expects it on.
        for ((theme, colour, lightIcons) in listOf(
            Triple(ThemePref.Theme.DARK, R.color.dark_primary, false),
            Triple(ThemePref.Theme.BRIGHT, R.color.bright_light, true),
        )) {
            ThemePref.theme = theme
            val window = Robolectric.buildActivity(MainActivity::class.java).setup().get().window
            assertEquals(theme.name, ContextCompat.getColor(app, colour), window.statusBarColor)
            assertEquals(theme.name, lightIcons, WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars)
        }
    }

    @Test
    fun finishesOnBuggyAndroidOnly() {
        // Android 4.2.2 on Samsung finishes during create before any content is set, so
        // main_container is absent. Changing only the manufacturer lets creation go on.
        ShadowBuild.setVersionRelease("4.2.2")
        ShadowBuild.setManufacturer("Samsung")
        val buggy = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertTrue(buggy.isFinishing)
        assertNull(buggy.findViewById(R.id.main_container))
        ShadowBuild.setManufacturer("Google")
        assertFalse(Robolectric.buildActivity(MainActivity::class.java).create().get().isFinishing)
    }

    @Test
    fun noAppForAnIntentIsAToast() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // checkActivities(true) makes Robolectric throw when no activity matches an intent, which
        // is the case the base activity turns into the not-found toast.
        shadowOf(activity.application).checkActivities(true)
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:+70000000000")))
        assertEquals(app.getString(R.string.error_not_found_application), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
