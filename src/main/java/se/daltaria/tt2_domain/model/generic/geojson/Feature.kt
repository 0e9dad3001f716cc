package se.daltaria.tt2_domain.model.generic.geojson

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A GeoJSON feature: its id, raw properties and geometry; featureType is the GeoJSON "type".
 */
data class Feature(
    val id: String?,
    val properties: JsonObject?,
    val geometry: Geometry?,
    val featureType: String
) {
    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * The geometry is read by its "type"; a type other than Polygon, Point or MultiPolygon
         * leaves it null.
         */
        fun fromJson(feature: JsonObject): Feature {
            val geometry = feature["geometry"] as? JsonObject
            return Feature(
                id = (feature["id"] as? JsonPrimitive)?.contentOrNull,
                properties = feature["properties"] as? JsonObject,
                geometry = geometry?.let {
                    when (it["type"]?.jsonPrimitive?.contentOrNull) {
                        GeometryType.Polygon.name -> json.decodeFromJsonElement(Geometry.PolygonGeometry.serializer(), it)
                        GeometryType.Point.name -> json.decodeFromJsonElement(Geometry.PointGeometry.serializer(), it)
                        GeometryType.MultiPolygon.name -> json.decodeFromJsonElement(Geometry.MultiPolygonGeometry.serializer(), it)
                        else -> null
                    }
                },
                featureType = feature["type"]?.jsonPrimitive?.contentOrNull ?: "Feature"
            )
        }
    }
}
