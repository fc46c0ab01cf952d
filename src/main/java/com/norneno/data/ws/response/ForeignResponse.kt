package com.norneno.data.ws.response

/**
 * An answer from a server outside the shop API (a geocoder), kept as it came.
 */
open class ForeignResponse<T>(val data: T) : BaseResponse()

class GeoResponse(body: Any) : ForeignResponse<Any>(body)
