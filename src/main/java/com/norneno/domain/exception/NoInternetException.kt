package com.norneno.domain.exception

import java.io.IOException

/**
 * A command's request could not reach the server.
 */
class NoInternetException(cause: Throwable? = null) : IOException(cause)
