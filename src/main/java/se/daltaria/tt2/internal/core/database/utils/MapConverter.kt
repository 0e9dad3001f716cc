/*
 * Room type converters that persist string-keyed maps with Float, Int or String values as JSON
 * objects through the default Json instance. Each decoder parses what its paired encoder writes,
 * and a null value stays null in both directions.
 */
package se.daltaria.tt2.internal.core.database.utils

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class MapConverter {
    @TypeConverter
    fun stingToMapStringFloat(value: String?): Map<String, Float>? {
        // Text that is not valid JSON, or whose values do not fit Float, throws a serialization
        // exception instead of returning null.
        return value?.let { Json.decodeFromString<Map<String, Float>>(it) }
    }

    @TypeConverter
    fun mapStringFloatToString(value: Map<String, Float>?): String? {
        // Keys become JSON field names, so mapOf("a" to 1.5f) is stored as {"a":1.5}.
        return value?.let { Json.encodeToString(MapSerializer(String.serializer(), Float.serializer()),it) }
    }

    @TypeConverter
    fun stingToMapStringInt(value: String?): Map<String, Int>? {
        return value?.let { Json.decodeFromString<Map<String, Int>>(it) }
    }

    @TypeConverter
    fun mapStringIntToString(value: Map<String, Int>?): String? {
        return value?.let { Json.encodeToString(MapSerializer(String.serializer(), Int.serializer()),it) }
    }

    @TypeConverter
    fun stingToMapStringString(value: String?): Map<String, String>? {
        return value?.let { Json.decodeFromString<Map<String, String>>(it) }
    }

    @TypeConverter
    fun mapStringStringToString(value: Map<String, String>?): String? {
        return value?.let { Json.encodeToString(MapSerializer(String.serializer(), String.serializer()),it) }
    }

}
