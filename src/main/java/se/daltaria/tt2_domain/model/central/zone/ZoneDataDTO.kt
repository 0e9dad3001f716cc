package se.daltaria.tt2_domain.model.central.zone

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import se.daltaria.tt2_domain.model.generic.geojson.Feature
import se.daltaria.tt2_domain.model.generic.geojson.Geometry

/**
 * The zone file of a floor: a GeoJSON feature collection whose features carry ZoneProperties,
 * with the shared styling in the collection's own properties.
 */
class ZoneDataDTO(
    val features: List<Feature>,
    val properties: JsonObject?
) {
    /**
     * Polygon features become zone outlines and Point features label points; a feature's id is
     * its properties' id, else its GeoJSON id. Features of other geometry types are left out.
     */
    fun toZoneFeatureCollection(): ZoneFeatureCollection = ZoneFeatureCollection(
        features = features.mapNotNull { feature ->
            val zoneProperties = feature.properties?.let { json.decodeFromJsonElement(ZoneProperties.serializer(), it) }
            val id = zoneProperties?.id ?: feature.id ?: ""
            when (val geometry = feature.geometry) {
                is Geometry.PolygonGeometry ->
                    ZoneFeature.Polygon(id, zoneProperties, geometry)
                is Geometry.PointGeometry ->
                    ZoneFeature.Point(id, zoneProperties, geometry)
                else -> null
            }
        },
        sharedZoneProperties = properties?.let { json.decodeFromJsonElement(ZoneProperties.serializer(), it) }
    )

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** Null when the text is not a zone feature collection. */
        fun fromJsonString(jsonString: String): ZoneFeatureCollection? = try {
            val root = json.parseToJsonElement(jsonString).jsonObject
            ZoneDataDTO(
                features = root["features"]?.jsonArray?.map { Feature.fromJson(it.jsonObject) } ?: emptyList(),
                properties = root["properties"] as? JsonObject
            ).toZoneFeatureCollection()
        } catch (e: Exception) {
            null
        }
    }
}
