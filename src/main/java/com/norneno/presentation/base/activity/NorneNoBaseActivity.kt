/*
 * Base for the app's activities. Each subclass injects the app component, and onDestroy later
 * detaches norneNoController. Creation applies the saved theme and status-bar look before the
 * framework onCreate runs. Launching an intent that no installed app can handle is caught and
 * reported with a toast instead of crashing.
 */
package com.norneno.presentation.base.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import app.ui.helpers.ThemeColors
import com.crashlytics.CrashlyticsManager
import com.norneno.data.pref.ThemePref
import com.norneno.domain.App
import com.norneno.domain.controller.IController
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.managers.BuggyAndroidManager
import ru.NorneNo.ApatityTrisousa.R

abstract class NorneNoBaseActivity : AppCompatActivity()
{
    lateinit var norneNoController: IController

    protected abstract fun injectAppComponent(appComponent: AppComponent?)

    /**
     * Функция для настройки внешнего вида статус бара в зависимости от темы.
     */
    private fun updateStatusBarAppearance() {
        window?.statusBarColor = ThemeColors.getThemeColor(this, R.attr.colorStatusBar)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Blue and dark themes turn the light status-bar appearance off, which gives light icons.
        // Light and bright themes turn it on, which gives dark icons. Any other theme leaves the
        // current setting as it is.
        when (ThemePref.theme) {
            ThemePref.Theme.BLUE, ThemePref.Theme.DARK ->
                windowInsetsController.isAppearanceLightStatusBars = false
            ThemePref.Theme.LIGHT, ThemePref.Theme.BRIGHT ->
                windowInsetsController.isAppearanceLightStatusBars = true
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so norneNoController is set, because onDestroy uses it and a
        // lateinit read throws.
        injectAppComponent((application as App).appComponent)
        // setTheme runs before super.onCreate so that views created during creation use the chosen
        // theme.
        setTheme(ThemePref.themeId)
        updateStatusBarAppearance()
        super.onCreate(savedInstanceState)
        // On a device flagged by BuggyAndroidManager the activity finishes right after creation.
        // onDestroy still runs later and detaches the controller.
        if (BuggyAndroidManager.isBuggyAndroid) finish()
    }

    override fun onDestroy()
    {
        norneNoController.detach()
        super.onDestroy()
    }

    override fun startActivity(intent: Intent)
    {
        try
        {
            super.startActivity(intent)
        }
        catch (e: ActivityNotFoundException)
        {
            // The failure is logged and shown as a short toast. The call then returns normally, so
            // callers of startActivity see no exception.
            CrashlyticsManager.logThrowable(e)
            Toast.makeText(this, R.string.error_not_found_application, Toast.LENGTH_SHORT).show()
        }
    }
}
