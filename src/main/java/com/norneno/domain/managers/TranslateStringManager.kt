/*
 * Serves translated strings from a map filled by a load through the controller, falling back to
 * the app's string resources when a key is absent. Keys are resource entry names, and plural keys
 * add a suffix taken from the plurals resource for the quantity. Loading starts when the object is
 * first used, and each public getter starts it again while the map is empty. When neither a
 * translation nor a resource exists, the getters return an empty string.
 */
package com.norneno.domain.managers

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.crashlytics.CrashlyticsManager
import com.norneno.data.ws.response.TranslateResponse
import com.norneno.domain.App
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.cache.NorneNoCacheManager
import com.norneno.domain.background.cache.INorneNoCacheManager
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.GetTranslateCommand
import com.norneno.domain.controller.NorneNoController
import com.norneno.domain.controller.IController
import ru.NorneNo.ApatityTrisousa.R

object TranslateStringManager {
    /**
     * Set when a load starts and cleared only on error, so after a success no getter reloads, even
     * if the response had no data.
     */
    private var isLoading = false
    private val context = App.instance
    private val translates = mutableMapOf<String, String>()
    /**
     * Plural category suffixes stripped from resource names before the quantity suffix is added.
     */
    private val plurals = listOf("few", "many", "one", "other", "two", "zero")

    private val cacheManager: INorneNoCacheManager = NorneNoCacheManager(context)
    private val controller: IController = NorneNoController(context, null, NorneNoAsyncManager(cacheManager, null), null, null)

    /**
     * Runs on first access to the object, so the first getter call already has a load in progress.
     */
    init {
        loadTranslates()
    }

    private fun findTranslation(stringName: String) : String? {
        return translates[stringName]
    }

    private fun getFormattedString(value: String, vararg formatArgs: Any) : String {
        return if (formatArgs.isEmpty()) {
            value
        } else {
            // With no arguments the text is returned as is, so a lone '%' in it is never parsed as
            // a format.
            java.lang.String.format(value, *formatArgs)
        }
    }

    /**
     * Android names look like "package:type/entry", so "app:string/title" yields "title".
     */
    private fun getResourceName(resId: Int) : String {
        val fullName = context.resources.getResourceName(resId)
        val parts = fullName.split("/")
        return parts[1]
    }

    /**
     * A null data field leaves the current map untouched; otherwise the map is replaced wholesale.
     */
    private fun initResponse(response: TranslateResponse) {
        val data = response.data ?: return
        translates.clear()
        translates.putAll(data)
    }

    private fun loadTranslates() {
        // One load at a time; a failed load clears isLoading, so the getters retry while the map
        // is empty.
        if (isLoading) { return }
        isLoading = true

        val command = GetTranslateCommand()
        val callback = BaseLoadCallback<TranslateResponse>()
        callback.catchCache = true
        callback.onSuccess = {
            initResponse(it)
        }
        callback.onError = {
            isLoading = false
        }

        controller.execute(command, callback)
    }

    fun getTranslateString(@StringRes resId: Int): String {
        if (translates.isEmpty()) { loadTranslates() }

        val resourceName = getResourceName(resId)
        var string = findTranslation(resourceName)

        // A missing translation falls back to the bundled string for the same id.
        if (string == null) {
            string = context.getString(resId)
        }

        return string
    }

    fun getTranslatedQuantityString(@StringRes resId: Int, quantity: Int, vararg formatArgs: Any) : String {
        if (translates.isEmpty()) { loadTranslates() }

        var resourceName = getResourceName(resId)
        // Strip any plural suffix from the resource name
        for (value in plurals) {
            // For example "items_one" becomes "items", so any plural id maps to one base name.
            if (resourceName.endsWith("_$value")) {
                resourceName = resourceName.replace("_$value", "")
            }
        }

        // The plurals text for this quantity becomes the suffix: if it yields "few" for 3, the key
        // is "items_few".
        val quantityString = context.resources.getQuantityString(R.plurals.plurals, quantity)
        val name = "${resourceName}_$quantityString"

        val string = findTranslation(name)

        return if (string != null) {
            getFormattedString(string, *formatArgs)
        } else {
            // Without a translation, the bundled string is looked up by the same built name at run
            // time.
            val resourceId = context.resources.getIdentifier(name, "string", context.packageName)
            if (resourceId == ResourcesCompat.ID_NULL) {
                ""
            } else {
                getFormattedString(context.getString(resourceId), *formatArgs)
            }
        }
    }

    /**
     * Looks up by name rather than id; enableCrashlytics only decides whether a getString failure
     * is logged.
     */
    fun getTranslateString(resName: String, enableCrashlytics: Boolean): String {
        if (translates.isEmpty()) { loadTranslates() }

        var string = findTranslation(resName)
        if (string != null) { return string }

        val resourceId = context.resources.getIdentifier(resName, "string", context.packageName)
        if (resourceId == ResourcesCompat.ID_NULL) {
            return ""
        }

        try {
            string = context.getString(resourceId)
        } catch (e: Exception) {
            if (enableCrashlytics) {
                CrashlyticsManager.logThrowable(e)
            }
        }

        // A failed getString leaves string null, which also returns an empty string.
        return if (string == null) {
            ""
        } else {
            string
        }
    }
}
