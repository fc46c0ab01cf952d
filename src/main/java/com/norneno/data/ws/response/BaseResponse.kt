package com.norneno.data.ws.response

/**
 * What every server answer carries: the error flag and message, and the cache flag that says the
 * data has not changed since the request's timestamp.
 */
open class BaseResponse {
    var isError: Boolean = false
    var message: String? = null
    var isCache: Boolean = false
}

/**
 * An answer whose payload sits under "data".
 */
open class DataResponse<T> : BaseResponse() {
    var data: T? = null
}
