/*
 * Checks ShortcutsHelper against Robolectric's ShortcutManager shadow. Adding twice still leaves
 * four dynamic shortcuts with ids of the form "id"+type. Each has a 48 dp bitmap icon and an
 * intent that opens MainActivity with the type and the shortcut flag as extras. Removing empties
 * the dynamic list and disables the pinned shortcut, which is read back from the shadow's private
 * static field.
 */
package app.ui.util

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import app.ui.helpers.dpToPx
import com.norneno.domain.App
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowShortcutManager
import support.clearTranslations

/** ShortcutsHelper publishes, removes and disables the dynamic shortcuts. */
@RunWith(RobolectricTestRunner::class)
class ShortcutsTest {

    @Test
    fun publishesFourThenRemovesAndDisablesThem() {
        ShadowBuild.setDevice("generic")
        ShadowBuild.setProduct("generic")
        clearTranslations()
        val app = App.instance
        val manager = app.getSystemService(ShortcutManager::class.java)!!
        ShortcutsHelper.addShortcuts(app)
        // A second add must not duplicate entries; the key set below is still exactly four ids.
        ShortcutsHelper.addShortcuts(app)
        val shortcuts = manager.dynamicShortcuts.associateBy { it.id }
        val labels = mapOf("MENU" to "Меню", "SALE" to "Акции", "ORDER_HISTORY" to "История заказов", "PHONE" to "Позвонить нам")
        assertEquals(labels.keys.map { "id$it" }.toSet(), shortcuts.keys)
        // The icon bitmap width must equal 48 dp converted to pixels.
        val size = app.dpToPx(48)
        labels.forEach { (type, label) ->
            val shortcut = shortcuts.getValue("id$type")
            assertEquals(label, shortcut.shortLabel.toString())
            assertEquals(Icon.TYPE_BITMAP, shortcut.icon!!.type)
            assertEquals(size, shortcut.icon!!.bitmap.width)
            val intent = shortcut.intent!!
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            assertEquals(Intent.ACTION_MAIN, intent.action)
            assertEquals(type, intent.getStringExtra(MainActivity.EXTRA_TYPE_ITEM))
            assertTrue(intent.getBooleanExtra(MainActivity.EXTRA_IS_SHORT_CUT, false))
        }
        // Pins the PHONE shortcut so that removeShortcuts has a pinned shortcut to disable.
        manager.requestPinShortcut(shortcuts.getValue("idPHONE"), null)

        ShortcutsHelper.removeShortcuts(app)
        assertTrue(manager.dynamicShortcuts.isEmpty())
        // The shadow keeps disabled pinned shortcuts in a static field, so it is read by
        // reflection with get(null).
        val disabled = ShadowShortcutManager::class.java.getDeclaredField("disabledPinnedShortcuts")
            .apply { isAccessible = true }.get(null) as Map<*, *>
        assertEquals(setOf("idPHONE"), disabled.keys)
    }
}
