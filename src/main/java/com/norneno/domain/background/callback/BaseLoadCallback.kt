package com.norneno.domain.background.callback

import com.norneno.presentation.base.view.IProgress

/**
 * What a screen wants done around one command; the controller calls it on the main thread.
 */
open class BaseLoadCallback<T> {
    var onPreExecute: (() -> Unit)? = null
    var onSuccess: ((T) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null

    /**
     * A failed connection is answered with the stored copy, when there is one.
     */
    var catchCache = false

    /**
     * The stored copy is dropped before the command runs.
     */
    var clearCache = false

    internal var progress: IProgress? = null

    fun setProgress(progress: IProgress?) {
        this.progress = progress
    }

    /**
     * The error that a received answer stands for; null delivers it to onSuccess.
     */
    internal open fun errorOf(result: T): Throwable? = null
}
