package com.norneno.data.ws.response

/**
 * The ids of the offers that passed the server's action check.
 */
class OffersIdsResponse : BaseResponse() {
    val offersIds: List<String>? = null
}
