package com.norneno.domain.background.cache

import android.content.Context
import app.network.ApiClient
import java.io.File
import java.net.URLEncoder

/**
 * One file a key under the app's cache folder: the stored time on the first line, the answer as
 * JSON after it. A file is written whole and then moved in place, so readers never see half of one.
 */
class NorneNoCacheManager(context: Context) : INorneNoCacheManager {
    private val dir = File(context.cacheDir, "commands")
    private val gson = ApiClient.createGson()

    private fun file(key: String) = File(dir, URLEncoder.encode(key, "UTF-8"))

    override fun getTimestamp(key: String): Long = runCatching {
        file(key).bufferedReader().use { it.readLine().toLong() }
    }.getOrDefault(0)

    override fun <T> get(key: String, clazz: Class<T>): T? = runCatching {
        file(key).bufferedReader().use {
            it.readLine()
            gson.fromJson(it, clazz)
        }
    }.getOrNull()

    override fun put(key: String, value: Any) {
        dir.mkdirs()
        val temp = File.createTempFile("put", null, dir)
        temp.writeText("${System.currentTimeMillis() / 1000}\n${gson.toJson(value)}")
        temp.renameTo(file(key))
    }

    override fun remove(key: String) {
        file(key).delete()
    }

    override fun clear() {
        dir.deleteRecursively()
    }
}
