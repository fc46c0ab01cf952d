package com.norneno.domain.background.callback

import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.exception.ServerException

/**
 * Also sends an answer that carries the server's error flag to onError, as a ServerException.
 */
class ErrorLoadCallback<T> : BaseLoadCallback<T>() {
    override fun errorOf(result: T): Throwable? =
        if (result is BaseResponse && result.isError) ServerException(result.message) else null
}
