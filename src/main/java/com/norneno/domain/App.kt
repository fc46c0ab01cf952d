/*
 * Builds the app-wide objects when the process starts and exposes them through App.instance: the
 * component, the router and the AGConnect SDK.
 */
package com.norneno.domain

import android.app.Application
import com.huawei.agconnect.AGConnectInstance
import com.norneno.domain.di.component.AppComponent
import navigation.Router

class App : Application() {
    lateinit var appComponent: AppComponent
        private set
    lateinit var router: Router
        private set

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything reached later through App.instance finds it. Reading it before
        // onCreate throws.
        instance = this
        appComponent = AppComponent(this)
        router = Router()
        AGConnectInstance.initialize(this)
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
