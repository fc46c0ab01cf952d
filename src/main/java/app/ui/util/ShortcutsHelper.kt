/*
 * Publishes four launcher shortcuts on Android 7.1 and later: the current activity field's menu,
 * sales, order history and call. It can also remove them. Each shortcut ID is "id" plus the
 * MenuTypeItem name, and each one opens MainActivity with that name and a shortcut flag as extras.
 * Removal clears the dynamic list and then disables the same four IDs, so pinned copies stop
 * working too.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.ui.helpers.ActivityFieldResources
import app.ui.helpers.ResourceUtils
import app.ui.helpers.ThemeColors
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.pref.SettingsPref
import com.norneno.presentation.feature.main.activity.MainActivity
import ru.NorneNo.ApatityTrisousa.R

object ShortcutsHelper {

    fun addShortcuts(context: Context) {
        // Shortcut APIs exist from API 25, so on older devices both public functions do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            pushShortcuts(context)
        }
    }

    fun removeShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            disableShortcuts(context)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun pushShortcuts(context: Context) {
        val shortcuts = arrayListOf<ShortcutInfo>()
        // This shortcut's title and icon follow SettingsPref.activityField at the time of the
        // call, so shortcuts must be pushed again after that setting changes; its ID stays idMENU.
        shortcuts.add(buildShortcut(context, ActivityFieldResources.getTitleRes(SettingsPref.activityField), ActivityFieldResources.getSideMenuIcon(SettingsPref.activityField, false), MenuTypeItem.MENU))
        shortcuts.add(buildShortcut(context, R.string.title_sales, R.drawable.side_sale, MenuTypeItem.SALE))
        shortcuts.add(buildShortcut(context, R.string.title_order_history, R.drawable.side_history, MenuTypeItem.ORDER_HISTORY))
        shortcuts.add(buildShortcut(context, R.string.title_call_us, R.drawable.side_call, MenuTypeItem.PHONE))

        // setDynamicShortcuts replaces the whole dynamic set, so repeated pushes don't create
        // duplicates.
        context.getSystemService(ShortcutManager::class.java)?.apply {
            setDynamicShortcuts(shortcuts)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildShortcut(context: Context, title: Int, iconRes: Int, type: MenuTypeItem): ShortcutInfo {
        // IDs must match shortcutIds() for removal to reach them; for example, MenuTypeItem.SALE
        // gives idSALE.
        return ShortcutInfo.Builder(context, "id${type.name}")
                .setShortLabel(ResourceUtils.getString(title))
                .setIntent(createIntent(context, type))
                .setIcon(createIcon(context, iconRes))
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun createIcon(context: Context, iconRes: Int): Icon {
        // Falls back to the app icon when the resource cannot be loaded
        val drawable: Drawable = ThemeColors.getDrawable(context, iconRes) ?: ContextCompat.getDrawable(context, R.mipmap.ic_icon)!!
        val bitmap = BitmapUtils.createShortcutIcon(context, drawable)
        return Icon.createWithBitmap(bitmap)
    }

    private fun createIntent(context: Context, type: MenuTypeItem): Intent {
        return Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            // The enum name is passed as a string, not the ordinal, so the receiver has to map it
            // back by name.
            putExtra("EXTRA_TYPE_ITEM", type.name)
            putExtra("EXTRA_IS_SHORT_CUT", true)
        }
    }

    private fun shortcutIds(): MutableList<String> {
        val shortcuts = arrayListOf<String>()
        // These hardcoded IDs must stay in step with the "id" + type.name scheme; the last one
        // uses the enum's toString, which equals its name unless MenuTypeItem overrides it.
        shortcuts.add("idMENU")
        shortcuts.add("idSALE")
        shortcuts.add("idORDER_HISTORY")
        shortcuts.add("id${MenuTypeItem.PHONE}")
        return shortcuts
    }

    /**
     * This function has no API annotation, but it is reached only through the version check in
     * removeShortcuts.
     */
    private fun disableShortcuts(context: Context) {
        val shortcuts = shortcutIds()
        context.getSystemService(ShortcutManager::class.java)?.apply {
            removeAllDynamicShortcuts()
            disableShortcuts(shortcuts)
        }
    }
}
