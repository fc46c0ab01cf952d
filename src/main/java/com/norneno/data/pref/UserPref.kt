package com.norneno.data.pref

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The signed-in client: the session id and the client data the server last sent.
 */
object UserPref : Pref("user") {
    val sessionId: String?
        get() = prefs.getString("sessionId", null)

    fun saveSessionId(sessionId: String?) = put("sessionId", sessionId)

    val client: JsonObject?
        get() = prefs.getString("client", null)?.let { JsonParser.parseString(it).asJsonObject }

    fun setClient(client: JsonObject?) = put("client", client?.toString())
}
