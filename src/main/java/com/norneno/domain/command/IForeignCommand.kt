package com.norneno.domain.command

/**
 * A command whose request goes outside the shop API, so nothing of it is cached.
 */
interface IForeignCommand<T> {
    val resultClass: Class<T>

    fun execute(): T
}
