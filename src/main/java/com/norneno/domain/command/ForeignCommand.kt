/*
 * Base class for commands whose results are ForeignResponse types. It implements IForeignCommand
 * rather than AbsCommand and gives subclasses the API service plus geo URLs and headers from
 * GeoPref. Each getter reads ApiClient or GeoPref anew on every access, and missing header maps
 * come back as empty maps.
 */
package com.norneno.domain.command

import app.network.ApiClient
import app.network.ApiService
import com.norneno.data.pref.GeoPref
import com.norneno.data.ws.response.ForeignResponse

abstract class ForeignCommand<T : ForeignResponse<*>>(
    override val resultClass: Class<T>,
    var timestampValue: Long = 0
) : IForeignCommand<T> {

    protected val api: ApiService
        get() = ApiClient.getApi()

    protected val reverseGeoHeaders: Map<String, String>
        get() = GeoPref.reverseGeoHeaders ?: emptyMap()

    protected val reverseGeoUrl: String?
        get() = GeoPref.reverseGeoUrl

    protected val searchGeoUrl: String?
        get() = GeoPref.searchGeoUrl

    protected val searchGeoHeaders: Map<String, String>
        get() = GeoPref.searchGeoHeaders ?: emptyMap()

}
