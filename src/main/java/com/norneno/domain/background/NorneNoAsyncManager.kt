package com.norneno.domain.background

import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.background.cache.INorneNoCacheManager
import com.norneno.domain.command.AbsCommand
import com.norneno.domain.command.IForeignCommand
import com.norneno.domain.exception.NoInternetException
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs commands on a background executor (a shared pool of daemon threads when none is given) and
 * hands the outcome to `done` on that thread. A failed connection comes out as NoInternetException.
 */
class NorneNoAsyncManager(private val cacheManager: INorneNoCacheManager, executor: Executor?) {
    private val executor = executor ?: sharedExecutor

    /**
     * With a cache key: clearCache drops the stored answer first; loadCache sends its time as the
     * command's timestamp (else 0). A fresh answer is stored, and an answer flagged as cached is
     * replaced by the stored copy. catchCache answers a failed connection with the stored copy.
     */
    fun <T> execute(command: AbsCommand<T>, loadCache: Boolean, clearCache: Boolean, catchCache: Boolean,
                    done: (Result<T>) -> Unit) = submit(done) {
        val key = command.getCacheKey()
        if (key == null) {
            command.execute()
        } else {
            if (clearCache) cacheManager.remove(key)
            command.timestampValue = if (loadCache) cacheManager.getTimestamp(key) else 0
            val response = try {
                command.execute()
            } catch (e: IOException) {
                if (catchCache) cacheManager.get(key, command.responseClass)?.let { return@submit it }
                throw e
            }
            when {
                response !is BaseResponse || response.isError -> response
                response.isCache -> cacheManager.get(key, command.responseClass) ?: response
                else -> response.also { cacheManager.put(key, it) }
            }
        }
    }

    fun <T> execute(command: IForeignCommand<T>, done: (Result<T>) -> Unit) = submit(done) { command.execute() }

    private fun <T> submit(done: (Result<T>) -> Unit, task: () -> T) {
        executor.execute {
            done(try {
                Result.success(task())
            } catch (e: IOException) {
                Result.failure(e as? NoInternetException ?: NoInternetException(e))
            } catch (e: Exception) {
                Result.failure(e)
            })
        }
    }

    private companion object {
        val sharedExecutor: Executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "norneno-command").apply { isDaemon = true }
        }
    }
}
