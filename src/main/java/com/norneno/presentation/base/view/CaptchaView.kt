/*
 * Shows a captcha image loaded from a server URL, plus a refresh button that reloads it. A press
 * on refresh disables the button, notifies the optional listener, reloads the image and spins the
 * button; the end of the spin enables it again. The button reacts only after bindRefreshClick is
 * called, and loadCaptcha can also be called directly for the first load.
 */
package com.norneno.presentation.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import app.ui.helpers.ThemeColors
import app.ui.helpers.bindView
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.utility.NorneNoCalendar
import ru.NorneNo.ApatityTrisousa.R
import java.util.Locale

class CaptchaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr)
{
   private val refreshButton by bindView<IconImageView>(R.id.loginCaptchaRefresh)
   private val captchaImage by bindView<WebImageView>(R.id.loginCaptcha)

   /**
    * Loaded once on first use. Its end listener is the only place that enables the refresh button
    * again, so further taps are blocked until a spin finishes.
    */
   private val refreshAnimation: Animation by lazy {
      AnimationUtils.loadAnimation(context, R.anim.circle_rotate).apply {
         setAnimationListener(object: Animation.AnimationListener
         {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) { refreshButton.isEnabled = true }
         })
      }
   }

   var refreshClickListener: (() -> Unit)? = null

   init
   {
      View.inflate(context, R.layout.custom_captcha, this)
   }

   private fun onRefreshClicked(view: View)
   {
      view.isEnabled = false
      // Clearing any running animation lets the spin start again from the beginning.
      view.clearAnimation()
      notifyRefresh()
      view.startAnimation(refreshAnimation)
   }

   private fun notifyRefresh()
   {
      // The listener runs before the reload, so its effects happen before the new captcha URL is
      // built.
      refreshClickListener?.invoke()
      loadCaptcha()
   }

   fun bindRefreshClick()
   {
      refreshButton.setOnClickListener { onRefreshClicked(it) }
   }

   fun loadCaptcha()
   {
      val domain = if (SettingsPref.isTestServer()) "staging.example" else "app.example"
      var captchaUrl = "https://$domain/captcha/?width=%1\$s&height=%2\$s&font_size=%3\$s&section=%4\$s&timestamp=%5\$s&language=%6\$s"

      // Placeholders 1 to 6 take the width, height and font size in pixels, the application UUID
      // as section, the current time in milliseconds and the device language. The timestamp
      // changes the URL on every load.
      captchaUrl = String.format(captchaUrl, ThemeColors.getDimensionPx(context, R.dimen.captcha_width),
            ThemeColors.getDimensionPx(context, R.dimen.captcha_height),
            ThemeColors.getDimensionPx(context, R.dimen.font_size_20),
            SettingsPref.applicationUUID, NorneNoCalendar.getInstance().timeInMillis, Locale.getDefault().language)

      captchaImage.loadImage(captchaUrl, true)
   }
}
