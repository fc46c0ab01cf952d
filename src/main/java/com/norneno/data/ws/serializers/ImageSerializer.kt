/*
 * Accepts an image as a URL string or as an object with url, and always writes the bare string.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.Image
import java.lang.reflect.Type

/**
 * An Image is its URL string: "https://host/a.png" ({"url": ...} is read too).
 */
class ImageSerializer : JsonSerializer<Image>, JsonDeserializer<Image> {
    /**
     * An object without a url key, or with url null, gives an Image whose url is null.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Image =
        if (json.isJsonObject) Image(json.asJsonObject.stringOrNull("url")) else Image(json.asString)

    /**
     * A null url is written as "", which reads back as an empty url, not null.
     */
    override fun serialize(src: Image, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.url ?: "")
}
