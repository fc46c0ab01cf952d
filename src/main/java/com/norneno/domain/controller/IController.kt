package com.norneno.domain.controller

import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.AbsCommand
import com.norneno.domain.command.IForeignCommand

interface IController {
    /**
     * Runs command off the main thread and answers callback on it. loadCache false asks the server
     * for fresh data even when an answer is stored.
     */
    fun <T> execute(command: AbsCommand<T>, callback: BaseLoadCallback<T>, loadCache: Boolean = true)

    fun <T> execute(command: IForeignCommand<T>, callback: BaseLoadCallback<T>)

    /**
     * Answers still on their way are dropped.
     */
    fun detach()
}
