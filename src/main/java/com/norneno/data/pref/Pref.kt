package com.norneno.data.pref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.norneno.domain.App
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One SharedPreferences file of the app. Values are read on every access and written at once, so
 * they survive a restart; each delegated value is stored under its property's name.
 */
abstract class Pref(private val name: String) {
    protected val prefs: SharedPreferences
        get() = App.instance.getSharedPreferences(name, Context.MODE_PRIVATE)

    protected fun put(key: String, value: String?) {
        prefs.edit().putString(key, value).commit()
    }

    protected fun string(default: String? = null) = object : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = prefs.getString(property.name, default)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) = put(property.name, value)
    }

    protected fun boolean(default: Boolean) = object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = prefs.getBoolean(property.name, default)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            prefs.edit().putBoolean(property.name, value).commit()
        }
    }

    /** A value kept as its JSON. */
    protected fun <T> json(type: Type) = object : ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            prefs.getString(property.name, null)?.let { gson.fromJson<T>(it, type) }
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) =
            put(property.name, value?.let { gson.toJson(it) })
    }

    private companion object {
        val gson = Gson()
    }
}
