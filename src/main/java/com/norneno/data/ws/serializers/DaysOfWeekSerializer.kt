/*
 * Converts DaysOfWeek to a JSON array of integers and back, keeping order and duplicates as given.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.foods.DaysOfWeek
import java.lang.reflect.Type

/**
 * DaysOfWeek is an array of ISO day numbers: [1, 2, 3, 4, 5] for Monday to Friday.
 */
class DaysOfWeekSerializer : JsonSerializer<DaysOfWeek>, JsonDeserializer<DaysOfWeek> {
    /**
     * The input must be an array of numbers or asJsonArray and asInt throw; values are not checked
     * against 1..7, so [0, 9] passes.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DaysOfWeek =
        DaysOfWeek(json.asJsonArray.map { it.asInt })

    /**
     * An empty day list is written as [].
     */
    override fun serialize(src: DaysOfWeek, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonArray().apply { src.days.forEach { add(it) } }
}
