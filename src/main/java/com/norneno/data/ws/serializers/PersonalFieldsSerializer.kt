/*
 * Converts PersonalFields to a JSON array of field-name strings and back, in the same order.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.PersonalFields
import java.lang.reflect.Type

/**
 * PersonalFields is an array of field names: ["name", "date_of_birth", "gender", "email"].
 */
class PersonalFieldsSerializer : JsonSerializer<PersonalFields>, JsonDeserializer<PersonalFields> {
    /**
     * The input must be an array; numbers inside turn into their text through asString, while a
     * JSON null element makes asString throw.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PersonalFields =
        PersonalFields(json.asJsonArray.map { it.asString })

    /**
     * Names are written as given, so an empty list becomes [].
     */
    override fun serialize(src: PersonalFields, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonArray().apply { src.fields.forEach { add(it) } }
}
