/*
 * Writes FBSettings as its bare app id string and reads it back.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.settings.FBSettings
import java.lang.reflect.Type

/**
 * FBSettings is the app id string: "1234567890".
 */
class FBSettingsSerializer : JsonSerializer<FBSettings>, JsonDeserializer<FBSettings> {
    /**
     * asString also accepts a JSON number, so an unquoted 1234567890 gives the id "1234567890".
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FBSettings =
        FBSettings(json.asString)

    /**
     * A null app id is written as "", so it reads back as an empty string rather than null.
     */
    override fun serialize(src: FBSettings, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.appId ?: "")
}
