/*
 * Maps a Date to whole epoch seconds and back.
 */
package com.norneno.data.ws.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

/**
 * A Date is its epoch time in seconds: 1700000000.
 */
class DateSerializer : JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * Seconds times 1000 gives the milliseconds Date expects: 1700000000 becomes 1700000000000.
     * Input that is not a number makes asLong throw.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        Date(json.asLong * 1000)

    /**
     * Integer division drops the milliseconds, so 1700000000999 is written as 1700000000 and reads
     * back 999 ms earlier.
     */
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.time / 1000)
}
