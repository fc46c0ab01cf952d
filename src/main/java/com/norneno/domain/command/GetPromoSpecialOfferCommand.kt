/*
 * Sends the given promo code under the "promo_code" key to the promo offer endpoint and returns
 * the parsed GetPromoOfferResponse.
 */
package com.norneno.domain.command

import app.network.ApiClient
import com.norneno.data.ws.response.GetPromoOfferResponse
import com.google.gson.JsonObject

class GetPromoSpecialOfferCommand(private val promocode: String) : AbsCommand<GetPromoOfferResponse>(
    responseClass = GetPromoOfferResponse::class.java
) {
    override fun execute(): GetPromoOfferResponse {
        val body = JsonObject()
        // The code is sent exactly as given, with no trimming or case change.
        body.addProperty("promo_code", promocode)
        val call = getApi().getPromoOffer(body)
        return ApiClient.parseResponse(call.execute(), GetPromoOfferResponse::class.java)
    }
}
