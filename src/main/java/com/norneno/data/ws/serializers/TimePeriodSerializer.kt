/*
 * Converts a TimePeriod to and from its JSON string, and a list of day periods to and from a JSON
 * array. The serializer class hands both directions to the top-level functions, which the week
 * serializer also uses. A null or empty string reads as null, and a null period writes JSON null.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.norneno.data.dto.delivery.TimePeriod
import java.lang.reflect.Type

/**
 * A TimePeriod is "HH:mm-HH:mm": "10:00-22:00".
 */
class TimePeriodSerializer : JsonSerializer<TimePeriod>, JsonDeserializer<TimePeriod> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimePeriod? =
        periodOf(json)

    override fun serialize(src: TimePeriod, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        jsonOf(src)
}

internal fun periodOf(json: JsonElement): TimePeriod? {
    // An empty string counts as no period, the same as JSON null, so either form can mark a closed
    // day.
    if (json.isJsonNull || json.asString.isEmpty()) return null
    val parts = json.asString.split('-')
    // Each part is trimmed, so "10:00 - 22:00" gives start "10:00" and end "22:00". Text without
    // '-' keeps the whole text as start and leaves end as "", so "10:00" gives start "10:00" and
    // end "".
    return TimePeriod(parts[0].trim(), parts.getOrElse(1) { "" }.trim())
}

/**
 * Writes start and end joined by '-' with no spaces, so "10:00" and "22:00" become "10:00-22:00".
 */
internal fun jsonOf(period: TimePeriod?): JsonElement =
    if (period == null) JsonNull.INSTANCE else JsonPrimitive("${period.start}-${period.end}")

/** A week is an array of seven periods, Monday first, null for a closed day. */
internal fun weekOf(json: JsonElement): List<TimePeriod?> = json.asJsonArray.map { periodOf(it) }

/**
 * Keeps the list's order and length, and each null day becomes a JSON null entry.
 */
internal fun jsonOfWeek(days: List<TimePeriod?>): JsonElement = JsonArray().apply { days.forEach { add(jsonOf(it)) } }
