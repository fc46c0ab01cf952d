package app.core

import com.norneno.domain.App
import com.norneno.domain.background.cache.NorneNoCacheManager

/**
 * Forgets every stored command answer, so the next loads ask the server for fresh data.
 */
object CacheManager {
    fun clear() {
        NorneNoCacheManager(App.instance).clear()
    }
}
