/*
 * Runs MainActivity in the ru locale and checks its navigation. This covers the left menu's rows,
 * the burger and back press, and open(MenuTypeItem). It also covers the call dialog, and launches
 * and new intents carrying the shortcut extras. Each test first waits for branchData or
 * branchError, since the call dialog is expected only once a branch has come. After that, idle
 * runs posted fragment transactions, and screen reads what the main container shows.
 */
package com.norneno.presentation.feature.main.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.notifications.NotificationsFragment
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.presentation.base.view.toolbar.FSToolbarBurger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest
import support.idleUntil
import support.texts
import support.views

/** The burger, the left menu, open(MenuTypeItem) and the shortcut extras. */
@Config(qualifiers = "ru")
class MainNavigatorTest : StandInTest() {
    /**
     * Expected at the end of the call dialog's message and in the tel: Uri that the positive
     * button starts.
     */
    private val phone = "+7 815 556-12-34"

    @Test
    fun leftMenuOpensMenuNotificationsAndCall() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.branchData != null }
        val left = activity.findViewById<View>(R.id.main_left_menu)!!
        val rows = activity.findViewById<LinearLayout>(R.id.main_left_menu_items)!!
        // Child 0 is skipped, and labels are read with shown = false because the menu is still
        // closed.
        assertEquals(listOf("Меню", "Уведомления", "Позвонить нам"),
            (1 until rows.childCount).map { texts(rows.getChildAt(it), shown = false).first() })
        views(activity.window.decorView).filterIsInstance<FSToolbarBurger>().single().performClick()
        assertEquals(View.VISIBLE, left.visibility)
        // Back first closes the open left menu instead of finishing the activity.
        activity.onBackPressed()
        assertEquals(View.GONE, left.visibility)
        assertTrue(!activity.isFinishing)

        // Child 2 is the notifications row, since the labels start at child 1.
        rows.getChildAt(2).performClick()
        idle()
        assertTrue(screen(activity) is NotificationsFragment)
        // Opening the screen already shown adds no second back-stack entry.
        activity.open(MenuTypeItem.NOTIFICATIONS)
        idle()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        // SALE is expected to leave the notifications screen in place.
        activity.open(MenuTypeItem.SALE)
        idle()
        assertTrue(screen(activity) is NotificationsFragment)
        activity.open(MenuTypeItem.MENU)
        idle()
        assertTrue(screen(activity) is MenuFragment)

        // Child 3 is the call row, and its dialog must be confirmed before any call intent starts.
        rows.getChildAt(3).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(dialog).message.toString().endsWith(phone))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Uri.parse("tel:$phone"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun shortcutOpensItsTypeOnceTheBranchCame() {
        val shortcut = { type: String? -> Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_TYPE_ITEM, type) }
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            shortcut("PHONE").putExtra(MainActivity.EXTRA_IS_SHORT_CUT, true)).setup()
        // The PHONE shortcut acts only once the branch has come, so the test waits for the dialog
        // instead of checking right after setup.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString().endsWith(phone))
        // A new intent without the shortcut flag, and a flagged unknown type, are both expected to
        // leave the menu on screen.
        controller.newIntent(shortcut("NOTIFICATIONS"))
        controller.newIntent(shortcut("UNKNOWN").putExtra(MainActivity.EXTRA_IS_SHORT_CUT, true))
        idle()
        assertTrue(screen(controller.get()) is MenuFragment)
        controller.newIntent(shortcut("NOTIFICATIONS").putExtra(MainActivity.EXTRA_IS_SHORT_CUT, true))
        idle()
        assertTrue(screen(controller.get()) is NotificationsFragment)
    }

    @Test
    fun noBranchShowsTheErrorAndNoCall() {
        goOffline()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With the branch load failed, the error text is shown and opening PHONE brings no dialog.
        idleUntil { activity.branchError != null }
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.error_loading)))
        activity.open(MenuTypeItem.PHONE)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    /**
     * Runs every task posted to the main looper, such as the fragment transactions that open
     * commits.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.main_container)
}
