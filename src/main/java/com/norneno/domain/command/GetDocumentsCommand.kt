/*
 * Requests the documents list with no request body and returns it parsed as DocumentsResponse,
 * blocking until the call completes.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.DocumentsResponse

class GetDocumentsCommand : AbsCommand<DocumentsResponse>(DocumentsResponse::class.java) {

    override fun execute(): DocumentsResponse {
        val call = getApi().fetchDocuments()
        return ApiClient.parseResponse(call.execute(), DocumentsResponse::class.java)
    }
}
