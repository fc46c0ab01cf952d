package com.norneno.domain.background.cache

/**
 * Command answers stored by cache key, each with the time (in seconds) it was stored.
 */
interface INorneNoCacheManager {
    /**
     * 0 when nothing is stored under key.
     */
    fun getTimestamp(key: String): Long

    fun <T> get(key: String, clazz: Class<T>): T?

    fun put(key: String, value: Any)

    fun remove(key: String)

    fun clear()
}
