package com.norneno.domain.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.AbsCommand
import com.norneno.domain.command.IForeignCommand
import com.norneno.presentation.base.view.IProgress

/**
 * progress is shown for callbacks that name none, errorHandler gets the errors of callbacks without
 * onError, and answers come on looper (null: the main looper).
 */
class NorneNoController(
    context: Context,
    private val progress: IProgress?,
    private val asyncManager: NorneNoAsyncManager,
    private val errorHandler: ((Throwable) -> Unit)?,
    looper: Looper?,
) : IController {
    private val handler = Handler(looper ?: context.mainLooper)

    /**
     * Raised by detach(); an answer is delivered only while it is still the one it started under.
     */
    private var generation = 0

    override fun <T> execute(command: AbsCommand<T>, callback: BaseLoadCallback<T>, loadCache: Boolean) =
        run(callback) { asyncManager.execute(command, loadCache, callback.clearCache, callback.catchCache, it) }

    override fun <T> execute(command: IForeignCommand<T>, callback: BaseLoadCallback<T>) =
        run(callback) { asyncManager.execute(command, it) }

    override fun detach() {
        generation++
        handler.removeCallbacksAndMessages(null)
    }

    private fun <T> run(callback: BaseLoadCallback<T>, start: ((Result<T>) -> Unit) -> Unit) {
        val progress = callback.progress ?: progress
        val started = generation
        callback.onPreExecute?.invoke()
        progress?.showProgress()
        start { result ->
            handler.post {
                if (started != generation) return@post
                progress?.hideProgress()
                val error = result.exceptionOrNull() ?: callback.errorOf(result.getOrThrow())
                if (error == null) {
                    callback.onSuccess?.invoke(result.getOrThrow())
                } else {
                    (callback.onError ?: errorHandler)?.invoke(error)
                }
            }
        }
    }
}
