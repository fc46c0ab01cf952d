/*
 * Reads a SocialNetwork from an object or a bare URL string and always writes the object form; it
 * also holds stringOrNull, which the FieldError and Image readers use.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.about.SocialNetwork
import java.lang.reflect.Type

/**
 * A SocialNetwork is {"type": "vk", "url": "https://vk.com/shop"}; a bare URL string gives no type.
 */
class SocialNetworkSerializer : JsonSerializer<SocialNetwork>, JsonDeserializer<SocialNetwork> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SocialNetwork {
        // A plain string is taken as the link alone, so type stays null.
        if (json.isJsonPrimitive) return SocialNetwork(url = json.asString)
        val obj = json.asJsonObject
        return SocialNetwork(obj.stringOrNull("type"), obj.stringOrNull("url"))
    }

    override fun serialize(src: SocialNetwork, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            // Null type or url is added as JSON null, which stringOrNull reads back as null.
            addProperty("type", src.type)
            addProperty("url", src.url)
        }
}

/**
 * Gives null both when the key is absent and when it holds JSON null; numbers go through asString,
 * so {"url": 5} gives "5", and an object value makes asString throw.
 */
internal fun JsonObject.stringOrNull(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
