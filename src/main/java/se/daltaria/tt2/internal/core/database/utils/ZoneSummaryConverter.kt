/*
 * Room type converters that store string-keyed maps of zone counts as JSON objects, using the
 * serializers of ZoneCountsDTO and its nested EntryPointCountsDTO. Each encoder writes the form
 * its paired decoder parses, and null passes through unchanged in both directions.
 */
package se.daltaria.tt2.internal.core.database.utils

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO

public class ZoneSummaryConverter {
    @TypeConverter
    fun stringToMapStringZoneCountsDTO(value: String?): Map<String, ZoneCountsDTO>? {
        // Stored text whose shape does not match ZoneCountsDTO's serialized fields throws during
        // decoding instead of yielding null.
        return value?.let { Json.decodeFromString<Map<String, ZoneCountsDTO>>(it) }
    }

    @TypeConverter
    fun mapStringZoneCountsDTOToString(value: Map<String, ZoneCountsDTO>?): String? {
        return value?.let { Json.encodeToString(MapSerializer(String.serializer(), ZoneCountsDTO.serializer()),it)}
    }

    @TypeConverter
    fun stringToMapStringEntryPointCountsDTO(value: String?): Map<String, ZoneCountsDTO.EntryPointCountsDTO>? {
        return value?.let { Json.decodeFromString<Map<String, ZoneCountsDTO.EntryPointCountsDTO>>(it) }
    }

    @TypeConverter
    fun mapStringEntryPointCountsDTOToString(value: Map<String, ZoneCountsDTO.EntryPointCountsDTO>?): String? {
        // Entry point counts are stored with their own map serializer, separate from the zone map
        // above.
        return value?.let { Json.encodeToString(MapSerializer(String.serializer(), ZoneCountsDTO.EntryPointCountsDTO.serializer()),it) }
    }
}
