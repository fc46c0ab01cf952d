/*
 * Reads a FieldError from either an object with field and message or a bare value, and always
 * writes the object form.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.FieldError
import java.lang.reflect.Type

/**
 * A FieldError is {"field": "phone", "message": "..."}; a bare string is the message alone.
 */
class FieldErrorSerializer : JsonSerializer<FieldError>, JsonDeserializer<FieldError> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FieldError {
        // A primitive becomes the message with no field, so "Too short" gives field null and
        // message "Too short".
        if (json.isJsonPrimitive) return FieldError(message = json.asString)
        val obj = json.asJsonObject
        // Missing or JSON-null keys give null through stringOrNull; {"message": "bad"} yields
        // field null.
        return FieldError(obj.stringOrNull("field"), obj.stringOrNull("message"))
    }

    override fun serialize(src: FieldError, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            // A null field is added as JSON null, which reads back as null through stringOrNull.
            addProperty("field", src.field)
            addProperty("message", src.message)
        }
}
