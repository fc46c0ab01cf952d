package com.norneno.domain.exception

/**
 * The server answered with its error flag set; message is its error text.
 */
class ServerException(message: String?) : RuntimeException(message)
