package com.norneno.data.ws.response

import com.google.gson.JsonObject

/**
 * data is the client as the server describes it; UserPref keeps it as JSON.
 */
class ClientResponse : DataResponse<JsonObject>()
