/*
 * Runs the main screen: on a first creation it puts MenuFragment in the container and handles a
 * shortcut intent, and on every creation it starts loading the branch data, which is then handed
 * to the menu fragment found by its tag. Left-menu rows, shortcuts and new intents all go through
 * open, which closes the drawer and then pops back to the menu, pushes the notifications screen or
 * starts a call. branchData and branchError keep the outcome of the load for fragments that are
 * created later, and a call asked for before the load ends waits in callPending.
 */
package com.norneno.presentation.feature.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.Navigator
import app.binding.HeaderLeftMenuBinding
import app.binding.ListItemLeftMenuBinding
import app.notifications.NotificationsFragment
import app.ui.helpers.ActivityFieldResources
import app.ui.util.NavigationHelper
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.pref.SettingsPref
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.App
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.command.GetBranchDataCommand
import com.norneno.domain.di.component.AppComponent
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import ru.NorneNo.ApatityTrisousa.R

/**
 * The launcher. It loads the branch's menu, shows it as the first screen, and opens what the left
 * menu or a shortcut asks for: the menu, the notifications or the call dialog.
 */
class MainActivity : NorneNoBaseActivity(), Navigator {
    /** The branch's menu once it has come, or the error that came instead. */
    var branchData: BranchDataResponse? = null
        /**
         * Only the load callbacks write these, so fragments read a consistent outcome; a success
         * clears an earlier error.
         */
        private set
    var branchError: Throwable? = null
        private set
    /** Call us was asked for before the branch (and its phone) came. */
    private var callPending = false
    /**
     * The overlay that holds the drawer rows; showing or hiding it is the whole open/closed state.
     */
    private lateinit var leftMenu: View

    override fun injectAppComponent(appComponent: AppComponent?) {
        (appComponent ?: App.instance.appComponent).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate may leave the activity finishing, and then no layout is set and no load
        // is started.
        if (isFinishing) return
        setContentView(R.layout.activity_main)
        leftMenu = findViewById<View>(R.id.main_left_menu)!!
        // A tap on the overlay outside the rows closes the drawer.
        leftMenu.setOnClickListener { closeLeftMenu() }
        buildLeftMenu(findViewById<LinearLayout>(R.id.main_left_menu_items)!!)
        // On recreation the fragment manager restores the screens itself, and the shortcut in the
        // intent was already handled.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_container, MenuFragment(), MENU_TAG).commit()
            openShortcut(intent)
        }
        // Runs on every creation, because branchData lives only as long as this instance.
        loadBranchData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent returning the newest intent after this one is handled.
        setIntent(intent)
        openShortcut(intent)
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and only then leaves the current screen.
        if (leftMenu.visibility == View.VISIBLE) closeLeftMenu() else super.onBackPressed()
    }

    override fun open(type: MenuTypeItem) {
        closeLeftMenu()
        when (type) {
            // Pops every back-stack entry, which leaves the MenuFragment that was added without
            // one.
            MenuTypeItem.MENU -> supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            MenuTypeItem.NOTIFICATIONS ->
                if (supportFragmentManager.findFragmentById(R.id.main_container) !is NotificationsFragment) {
                    showScreen(NotificationsFragment.create())
                }
            MenuTypeItem.PHONE -> call()
            // Sales and order history have no screen here: the menu stays.
            else -> {}
        }
    }

    override fun openLeftMenu() {
        leftMenu.visibility = View.VISIBLE
    }

    fun openModifiers(food: Food) {
        showScreen(ModifiersFragment.create(food.id))
    }

    /**
     * Linear search by id; null before the load succeeds, after a failure, or when no food has the
     * id.
     */
    fun food(id: Int): Food? = branchData?.getItems()?.firstOrNull { it.id == id }

    private fun closeLeftMenu() {
        leftMenu.visibility = View.GONE
    }

    /**
     * Each screen goes on the back stack, so Back returns to the screen under it.
     */
    private fun showScreen(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** ShortcutsHelper's intents name the type to open. */
    private fun openShortcut(intent: Intent?) {
        // Example: an intent with EXTRA_IS_SHORT_CUT true and EXTRA_TYPE_ITEM "PHONE" reaches
        // open(PHONE); a missing or false flag does nothing.
        if (intent?.getBooleanExtra(EXTRA_IS_SHORT_CUT, false) != true) return
        val name = intent.getStringExtra(EXTRA_TYPE_ITEM)
        // A missing or unknown name matches no constant and is ignored.
        MenuTypeItem.values().firstOrNull { it.name == name }?.let { open(it) }
    }

    private fun call() {
        val data = branchData
        // Neither outcome yet: the call is remembered and retried by the success callback. After a
        // failure data stays null, so nothing is shown.
        if (data == null && branchError == null) {
            callPending = true
            return
        }
        data?.phone?.let { NavigationHelper.showCallDialog(this, it) }
    }

    private fun loadBranchData() {
        // On success the result is stored, the menu is drawn if its fragment exists, and a waiting
        // call now finds the phone. On error the waiting call is dropped.
        val callback = ErrorLoadCallback<BranchDataResponse>()
        callback.onSuccess = { data ->
            branchData = data
            branchError = null
            menuFragment()?.showMenu(data)
            if (callPending) {
                callPending = false
                call()
            }
        }
        callback.onError = { t ->
            branchError = t
            callPending = false
            menuFragment()?.showError()
        }
        // A cached answer is reprocessed from BranchDataCache, so a start without it asks for fresh data.
        norneNoController.execute(GetBranchDataCommand(), callback, BranchDataCache.getBranchData() != null)
    }

    /**
     * Null when no fragment has the tag or it is of another type; the callbacks then only store
     * the result.
     */
    private fun menuFragment() = supportFragmentManager.findFragmentByTag(MENU_TAG) as? MenuFragment

    private fun buildLeftMenu(items: LinearLayout) {
        // Rows are appended in call order: the header, then menu, notifications and call.
        HeaderLeftMenuBinding.inflate(layoutInflater, items, true).logotype.setImageResource(R.mipmap.ic_icon)
        val field = SettingsPref.activityField
        // The menu row's icon and title follow the saved activity field, as the menu screen's
        // title does.
        addLeftMenuRow(items, MenuTypeItem.MENU, ActivityFieldResources.getSideMenuIcon(field, false),
            ActivityFieldResources.getTitleRes(field))
        addLeftMenuRow(items, MenuTypeItem.NOTIFICATIONS, R.drawable.ic_push_notification, R.string.title_notifications)
        addLeftMenuRow(items, MenuTypeItem.PHONE, R.drawable.side_call, R.string.title_call_us)
    }

    private fun addLeftMenuRow(items: LinearLayout, type: MenuTypeItem, icon: Int, title: Int) {
        val row = ListItemLeftMenuBinding.inflate(layoutInflater, items, true)
        row.icon.setImageResource(icon)
        row.title.setText(title)
        // The sum slot of the row layout stays hidden for these rows.
        row.sum.visibility = View.GONE
        // Every row goes through open, which also closes the drawer.
        row.root.setOnClickListener { open(type) }
    }

    companion object {
        /**
         * Extras that a shortcut intent sets so that openShortcut can read them.
         */
        const val EXTRA_TYPE_ITEM = "EXTRA_TYPE_ITEM"
        const val EXTRA_IS_SHORT_CUT = "EXTRA_IS_SHORT_CUT"
        /**
         * Lets menuFragment find the first screen again, including after recreation.
         */
        private const val MENU_TAG = "menu"
    }
}
