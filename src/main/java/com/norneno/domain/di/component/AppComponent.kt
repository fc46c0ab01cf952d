package com.norneno.domain.di.component

import android.content.Context
import app.base.BaseFragment
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.cache.NorneNoCacheManager
import com.norneno.domain.controller.NorneNoController
import com.norneno.presentation.base.activity.NorneNoBaseActivity

/**
 * Hands each screen a controller of its own (so detaching one screen drops only its answers), all
 * sharing one cache and one executor.
 */
class AppComponent(private val context: Context) {
    private val asyncManager = NorneNoAsyncManager(NorneNoCacheManager(context), null)

    private fun controller() = NorneNoController(context, null, asyncManager, null, null)

    fun inject(activity: NorneNoBaseActivity) {
        activity.norneNoController = controller()
    }

    fun inject(fragment: BaseFragment) {
        fragment.controller = controller()
    }
}
