/*
 * Maps WorkTime to and from a JSON array of day periods through weekOf and jsonOfWeek. Each day
 * therefore follows the rules of periodOf and jsonOf.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.delivery.WorkTime
import java.lang.reflect.Type

/**
 * A WorkTime is a week: ["10:00-22:00", ..., null], Monday first.
 */
class WorkTimeWeekSerializer : JsonSerializer<WorkTime>, JsonDeserializer<WorkTime> {
    /**
     * The number of days is not checked, so the list has as many days as the array. A value that
     * is not an array fails in asJsonArray.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): WorkTime =
        WorkTime(weekOf(json))

    override fun serialize(src: WorkTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        jsonOfWeek(src.days)
}
