package com.norneno.domain.command

import app.network.ApiClient
import app.network.ApiService
import com.norneno.data.pref.LocationPref
import com.norneno.domain.utility.DomainUtils

/**
 * A shop API request. The controller runs execute() off the main thread; a command with a cache
 * key has its answers stored, and timestampValue then holds the time of the stored one (0 for
 * none), which the server compares with its data.
 */
abstract class AbsCommand<T>(val responseClass: Class<T>) {
    var timestampValue: Long = 0

    @get:JvmName("api")
    protected val api: ApiService
        get() = ApiClient.getApi()

    protected fun getApi(): ApiService = ApiClient.getApi()

    /**
     * The service built from the settings zone.
     */
    protected fun getSettingsApi(): ApiService = ApiClient.getTestApi()

    /**
     * Null keeps the command out of the cache.
     */
    open fun getCacheKey(): String? = null

    protected fun getBranchId(): String? = DomainUtils.getBranchId()

    /**
     * What kind of place the branch id names, since districts and pickup addresses number apart.
     */
    protected fun getBranchKey(): String = if (LocationPref.isDelivery) "District" else "Pickup"

    abstract fun execute(): T
}
