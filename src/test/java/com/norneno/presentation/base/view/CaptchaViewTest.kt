/*
 * Adds a CaptchaView to MainActivity's container and checks its load and refresh rules. The
 * refresh button does nothing until bindRefreshClick is called. loadCaptcha fills the image with a
 * bitmap sized by the captcha_width and captcha_height dimensions. A refresh clears the image and
 * disables the button, and the button is enabled again after the wait.
 */
package com.norneno.presentation.base.view

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest
import support.idleUntil
import java.util.concurrent.TimeUnit

/** The captcha comes from the stand-in at the asked size; refresh is off while it turns. */
class CaptchaViewTest : StandInTest() {
    @Test
    fun loadsTheCaptchaAndRefreshesOnceItsTurnEnds() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = CaptchaView(activity)
        activity.findViewById<ViewGroup>(R.id.main_container)!!.addView(view)
        val image = view.findViewById<WebImageView>(R.id.loginCaptcha)!!
        val refresh = view.findViewById<View>(R.id.loginCaptchaRefresh)!!
        var refreshed = 0
        view.refreshClickListener = { refreshed++ }
        // Before bindRefreshClick, a tap neither calls the listener nor loads an image.
        refresh.performClick()
        assertEquals(0, refreshed)
        assertNull(image.drawable)

        view.loadCaptcha()
        idleUntil { image.drawable != null }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.captcha_width) to activity.resources.getDimensionPixelSize(R.dimen.captcha_height),
            bitmap.width to bitmap.height)

        view.bindRefreshClick()
        refresh.performClick()
        assertEquals(1, refreshed)
        // A bound tap calls the listener once, clears the old image and disables the button while
        // the new image loads.
        assertFalse(refresh.isEnabled)
        assertNull(image.drawable)
        idleUntil { image.drawable != null }
        // Advances 1.1 s of main-looper time after the new image arrives, after which the button
        // is enabled again.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertTrue(refresh.isEnabled)
    }
}
