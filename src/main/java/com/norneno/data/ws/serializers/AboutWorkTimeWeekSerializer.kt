/*
 * Converts AboutWorkTime to and from JSON by handing its day list to the weekOf and jsonOfWeek
 * helpers.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.about.AboutWorkTime
import java.lang.reflect.Type

/**
 * An AboutWorkTime is a week: ["10:00-22:00", ..., null], Monday first.
 */
class AboutWorkTimeWeekSerializer : JsonSerializer<AboutWorkTime>, JsonDeserializer<AboutWorkTime> {
    /**
     * Whatever weekOf returns becomes the days list unchanged.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AboutWorkTime =
        AboutWorkTime(weekOf(json))

    /**
     * Only the day list is written, so the wrapper object leaves no trace in the JSON.
     */
    override fun serialize(src: AboutWorkTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        jsonOfWeek(src.days)
}
