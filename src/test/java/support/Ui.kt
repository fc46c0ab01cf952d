package support

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norneno.domain.managers.TranslateStringManager
import org.robolectric.Shadows.shadowOf

/** A view and all views under it, parents first. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** The texts that the TextViews under [view] show (with [shown] false, hidden ones too), blank ones left out. */
fun texts(view: View, shown: Boolean = true): List<String> =
    views(view).filter { it is TextView && (it.isShown || !shown) && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

/** Lets the main looper run until [done], for up to 20 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** TranslateStringManager lives as long as the JVM: drops the translations an earlier test loaded. */
fun clearTranslations() {
    TranslateStringManager::class.java.run {
        (getDeclaredField("translates").apply { isAccessible = true }.get(TranslateStringManager) as MutableMap<*, *>).clear()
        getDeclaredField("isLoading").apply { isAccessible = true }.setBoolean(TranslateStringManager, false)
    }
}
