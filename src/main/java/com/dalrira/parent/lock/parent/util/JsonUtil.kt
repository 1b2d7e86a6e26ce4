package com.dalrira.parent.lock.parent.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * JSON to objects with Gson. A null or empty text gives null; malformed JSON throws.
 */
object JsonUtil {

    private val gson = Gson()

    @JvmStatic fun <T> fromJson(json: String?, cls: Class<T>): T? = gson.fromJson(json, cls)

    @JvmStatic fun <T> fromJson(json: String?, type: Type): T? = gson.fromJson(json, type)

    /** A JSON object as a map; numbers come back as Double. */
    @JvmStatic
    fun toMap(json: String?): Map<String, Any?>? = fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)

    @JvmStatic fun jsonToMap(json: String?): Map<String, Any?>? = toMap(json)
}
