/*
 * Drives the notifications screen inside a Robolectric-built MainActivity, with its data and
 * connection controlled through the StandInTest helpers (reseed, goOffline, app). Every test calls
 * open() first, which opens the screen through the activity's menu entry and keeps the fragment's
 * root view. The view getters then look their views up from that root on each access. Tests
 * advance the looper with idleUntil until the expected row count or visibility appears, and pull()
 * stands in for a user's swipe gesture.
 */
package app.notifications

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonArray
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.presentation.feature.main.activity.MainActivity
import com.norneno.presentation.feature.main.activity.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import ru.NorneNo.ApatityTrisousa.R
import support.StandInTest
import support.idleUntil
import java.io.File

/** NotificationsFragment in MainActivity. */
@Config(qualifiers = "h3000dp")
class NotificationsTest : StandInTest() {
    private lateinit var activity: MainActivity
    private lateinit var root: View
    /**
     * Looked up on every read, so it must not be used before open() has set root; the !! turns a
     * missing view into an immediate failure.
     */
    private val list get() = root.findViewById<RecyclerView>(R.id.list_notification)!!
    private val swipe get() = root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_notification)!!
    private val progress get() = root.findViewById<View>(R.id.progress_view_notification)!!
    private val empty get() = root.findViewById<View>(R.id.empty_image_notification)!!

    private fun open() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.open(MenuTypeItem.NOTIFICATIONS)
        // Commits the transaction started by open() now, so findFragmentById below finds the
        // fragment instead of returning null and failing on the !!.
        activity.supportFragmentManager.executePendingTransactions()
        root = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView()
    }

    @Test
    fun listWithProgressAndATapAppendsDetails() {
        open()
        // The progress view is already visible before the looper has run the load.
        assertEquals(View.VISIBLE, progress.visibility)
        idleUntil { list.childCount == 5 }
        assertEquals(View.GONE, progress.visibility)
        assertEquals("Новинка: Маргарита", title(0))
        list.getChildAt(0).performClick()
        // Tapping the first row appends a sixth row, at index 5, whose title matches the tapped
        // one.
        idleUntil { list.childCount == 6 }
        assertEquals("Новинка: Маргарита", title(5))
    }

    @Test
    fun pullToRefreshClearsTheCacheWithoutFullProgress() {
        open()
        // Also waits for branchData, so that both cache entries counted below have been written.
        idleUntil { list.childCount == 5 && activity.branchData != null }
        // Cache entry names under cacheDir/commands, leaving out those that start with "put";
        // orEmpty makes a missing directory count as no entries.
        val stored = { File(app.cacheDir, "commands").list().orEmpty().filter { !it.startsWith("put") } }
        assertEquals(2, stored().size)
        pull()
        // A pull shows only the swipe spinner, not the full-screen progress, and the cache is
        // already empty before the looper runs.
        assertEquals(View.GONE, progress.visibility)
        assertEquals(emptyList<String>(), stored())
        idleUntil { !swipe.isRefreshing }
        // Once the refresh finishes, only the notifications command result is stored again, under
        // this name.
        assertEquals(listOf("GetNotificationsCommand_null_0"), stored())
        assertEquals(5, list.childCount)
    }

    @Test
    fun emptyListButtonOpensTheMenu() {
        // Replaces the seeded notifications with an empty JSON array, so the screen ends up in its
        // empty state.
        reseed { add("notifications", JsonArray()) }
        open()
        idleUntil { empty.isShown }
        assertTrue(!swipe.isShown)
        empty.performClick()
        // Runs the fragment transaction that the click posts, so the menu fragment is in the
        // container before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is MenuFragment)
    }

    @Test
    fun offlineTapShowsAnErrorAndRefreshTheEmptyState() {
        open()
        idleUntil { list.childCount == 5 }
        // The connection is cut only after the first load, so the list is filled and only the
        // tap's request fails.
        goOffline()
        list.getChildAt(1).performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(activity.getString(R.string.error_loading), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // The failed tap leaves the adapter at five items.
        assertEquals(5, list.adapter!!.itemCount)
        pull()
        // An offline pull ends in the empty state, with the swipe layout hidden and its spinner
        // stopped.
        idleUntil { empty.isShown }
        assertTrue(!swipe.isShown && !swipe.isRefreshing)
    }

    private fun title(row: Int) = list.getChildAt(row).findViewById<TextView>(R.id.notification_title)!!.text.toString()

    /** What a pull does: the spinner turns and the layout's listener runs. */
    private fun pull() {
        swipe.isRefreshing = true
        // The listener is read from the private mListener field by reflection, because setting
        // isRefreshing from code does not call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
