/*
 * Room type converter pair that stores a List<String> as a JSON array, so listOf("a", "b") becomes
 * ["a","b"], and reads it back; a null column maps to a null list.
 */
package se.daltaria.tt2.internal.core.database.utils

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class StringListConverter {
    @TypeConverter
    fun stingToList(value: String?): List<String>? {
        return value?.let { Json.decodeFromString<List<String>>(it) }
    }

    @TypeConverter
    fun ListToString(value: List<String>?): String? {
        return value?.let { Json.encodeToString(ListSerializer(String.serializer()),it) }
    }

}
