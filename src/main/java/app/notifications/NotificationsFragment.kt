/*
 * Shows a list of notifications in a pull-to-refresh list, with an empty-state button that opens
 * the menu when nothing can be shown. onViewCreated wires the views, adapter and listeners, and
 * onStart either loads through loadNotifications or refills an empty adapter from the held list.
 * Each load runs a GetNotificationsCommand through controller().execute with an ErrorLoadCallback
 * whose progress target is this fragment, so showProgress and hideProgress decide which spinner
 * appears and stop the refresh indicator. Tapping an item runs the same command with that item's
 * id and appends the results. onDestroyView nulls every held reference.
 */
package app.notifications

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norneno.data.dto.Notification
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.ws.response.NotificationResponse
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.command.GetNotificationsCommand
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.presentation.base.view.IProgress
import com.norneno.presentation.base.view.ShadowNotifyButton
import com.norneno.presentation.base.view.layoutManager.FSStaggeredGridLayoutManager
import com.norneno.presentation.base.view.toolbar.FSToolbar
import app.core.CacheManager
import app.core.ToolbarTitle
import app.notifications.adapter.NotificationsAdapter
import ru.NorneNo.ApatityTrisousa.R
import dialog.addButton
import app.base.BaseFragment
import app.ui.helpers.CollectionUtils
import app.ui.helpers.ResourceUtils
import app.ui.helpers.ThemeColors
import app.ui.helpers.hide
import app.ui.helpers.isEmpty
import app.ui.helpers.setVisible
import app.ui.helpers.show
import app.ui.helpers.showDialog

class NotificationsFragment : BaseFragment(), IProgress {
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var progressView: IProgress? = null
    private var emptyButton: ShadowNotifyButton? = null
    private var adapter: NotificationsAdapter? = null
    private var layoutManager: FSStaggeredGridLayoutManager? = null
    private var notifications: List<Notification>? = null
    /**
     * Set on each loadNotifications call; pull-to-refresh passes false so only the swipe indicator
     * shows, not the overlay progress view.
     */
    private var progressVisible = true

    private fun bindViews(view: View) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh_notification)
        emptyButton = view.findViewById(R.id.empty_image_notification)
        // The layout must supply a view implementing IProgress under this id, or the cast throws.
        progressView = view.findViewById<View>(R.id.progress_view_notification) as IProgress
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The staggered grid recomputes its span count after a rotation or other configuration
        // change.
        layoutManager?.recalculateSpans()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        swipeRefresh = null
        recyclerView?.adapter = null
        recyclerView = null
        progressView = null
        emptyButton = null
        adapter = null
        layoutManager = null
        // The held list is dropped with the views, so the next onStart on a new view loads again.
        notifications = null
    }

    override fun onStart() {
        super.onStart()
        ToolbarTitle.setTitle(getString(R.string.title_notifications))
        // With no held list it loads with the overlay progress. Otherwise, if the adapter is
        // empty, it refills from the held list with no network call and hides the empty button.
        if (CollectionUtils.isEmpty(notifications)) {
            loadNotifications(true)
        } else if (adapter != null && adapter!!.isEmpty()) {
            adapter?.setItems(notifications)
            emptyButton?.let { hide(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        adapter = NotificationsAdapter()
        emptyButton?.setContent(ResourceUtils.getString(R.string.notification_empty), null)
        emptyButton?.setButtonVisibility(false)
        emptyButton?.setVisible(false)
        val toolbar = view.findViewById<FSToolbar>(R.id.notifications_toolbar)
        setupToolbar(toolbar)
        swipeRefresh?.setColorSchemeColors(ThemeColors.getAccentColors(context))
        // Starts with one span; onConfigurationChanged recalculates it later.
        layoutManager = FSStaggeredGridLayoutManager(context, 1)
        recyclerView = view.findViewById(R.id.list_notification)
        recyclerView?.layoutManager = layoutManager
        // A pull clears CacheManager and loads with no overlay, loadCache false and clearCache
        // true, so the result comes from a fresh request.
        swipeRefresh?.setOnRefreshListener {
            CacheManager.clear()
            loadNotifications(false, false, true)
        }
        adapter?.setOnItemClickListener { notification: Notification? ->
            if (notification != null) {
                loadNotificationDetails(notification)
            }
        }
        recyclerView?.adapter = adapter
        emptyButton?.setOnClickListener {
            navigator()?.open(MenuTypeItem.MENU)
        }
    }

    override fun showProgress() {
        if (progressVisible) {
            progressView?.showProgress()
        }
    }

    override fun hideProgress() {
        // Only stops the swipe indicator when it is running; the overlay is hidden in every case.
        if (swipeRefresh != null && swipeRefresh!!.isRefreshing) {
            swipeRefresh?.isRefreshing = false
        }
        progressView?.hideProgress()
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    private fun loadNotifications(showProgress: Boolean = true, loadCache: Boolean = true,
                                  clearCache: Boolean = false) {
        progressVisible = showProgress
        // The page comes from the adapter, or 0 if there is none. setLoaded(false) marks a load in
        // flight until onSuccess sets it back to true.
        val page = if (adapter != null) adapter!!.getPage() else 0
        adapter?.setLoaded(false)
        val command = GetNotificationsCommand(null, page)
        val callback = ErrorLoadCallback<NotificationResponse>()
        callback.clearCache = clearCache
        callback.setProgress(this)
        // Before the request the list is shown again and the empty button hidden, undoing an
        // earlier empty state.
        callback.onPreExecute = {
            recyclerView?.let { show(it) }
            emptyButton?.let { hide(it) }
        }
        // Only a missing connection changes the screen here: the refresh layout with its list is
        // hidden and the empty button shown.
        callback.onError = { t: Throwable ->
            if (t is NoInternetException) {
                swipeRefresh?.let { hide(it) }
                updateEmptyState()
            }
        }
        // The refresh layout is visible only for a non-empty result. A non-empty result replaces
        // the held list and the adapter items. An empty result shows the empty state and keeps the
        // previously held list.
        callback.onSuccess = { result: NotificationResponse ->
            adapter?.setLoaded(true)
            val notifications = result.notifications
            swipeRefresh?.setVisible(CollectionUtils.isNotEmpty(notifications))
            if (CollectionUtils.isNotEmpty(notifications)) {
                this.notifications = notifications
                adapter?.setItems(notifications)
            } else updateEmptyState()
        }
        controller().execute(command, callback, loadCache)
    }

    /**
     * Uses the tapped item's id with the current page. It sets no progress target and passes no
     * cache flag. On success the results are appended with addItems rather than replacing the
     * list.
     */
    private fun loadNotificationDetails(notification: Notification) {
        val page = if (adapter != null) adapter!!.getPage() else 0
        val command = GetNotificationsCommand(notification.id, page)
        val callback = ErrorLoadCallback<NotificationResponse>()
        callback.onError = { t: Throwable ->
            if (t is NoInternetException) {
                // With no connection a dialog with one button reports the failure; the list is
                // left as it was.
                context.showDialog(getString(R.string.error_loading)) { addButton {} }
            }
        }
        callback.onSuccess = { result: NotificationResponse ->
            adapter?.addItems(result.notifications)
        }
        controller().execute(command, callback)
    }

    /**
     * Swaps the list for the empty button; the refresh layout's visibility is left to the caller.
     */
    private fun updateEmptyState() {
        recyclerView?.let { hide(it) }
        emptyButton?.let { show(it) }
    }

    companion object {
        /**
         * Takes no arguments; all state is built in onViewCreated.
         */
        fun create(): NotificationsFragment {
            return NotificationsFragment()
        }
    }
}
