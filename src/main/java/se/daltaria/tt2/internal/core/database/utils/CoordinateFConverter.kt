/*
 * Room type converters that store CoordinateF values, singly or as lists, as JSON text using the
 * default Json instance. Each encoder writes the form its paired decoder reads back, and null
 * passes through as null in both directions.
 */
package se.daltaria.tt2.internal.core.database.utils

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import se.daltaria.tt2_domain.model.generic.CoordinateF
import kotlinx.serialization.builtins.ListSerializer

class CoordinateFConverter {
    @TypeConverter
    fun stingToCoordinateF(value: String?): CoordinateF? {
        // Text that is not valid JSON for a CoordinateF makes decodeFromString throw rather than
        // return null.
        return value?.let { Json.decodeFromString<CoordinateF>(it) }
    }

    @TypeConverter
    fun CoordinateFToString(value: CoordinateF?): String? {
        return value?.let { Json.encodeToString(CoordinateF.serializer(), it) }
    }

    @TypeConverter
    fun stingToCoordinateFList(value: String?): List<CoordinateF>? {
        return value?.let { Json.decodeFromString<List<CoordinateF>>(it) }
    }

    @TypeConverter
    fun ListOfCoordinateFToString(value: List<CoordinateF>?): String? {
        return value?.let { Json.encodeToString(ListSerializer(CoordinateF.serializer()),it) }
    }
}
