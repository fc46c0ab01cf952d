package utils

import com.google.gson.JsonObject

object JsonUtils {
    /**
     * Top-level fields of json as query or form values: numbers keep their written form (18 stays
     * "18", not "18.0"), nested objects and arrays stay JSON, and null fields are left out.
     */
    fun toHashMap(json: JsonObject): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        for ((key, value) in json.entrySet()) {
            if (value.isJsonNull) continue
            map[key] = if (value.isJsonPrimitive) {
                val primitive = value.asJsonPrimitive
                when {
                    primitive.isNumber -> primitive.asNumber
                    primitive.isBoolean -> primitive.asBoolean
                    else -> primitive.asString
                }
            } else value
        }
        return map
    }
}
