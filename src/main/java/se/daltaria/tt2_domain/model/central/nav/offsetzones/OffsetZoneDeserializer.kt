/*
 * Parses a feature-collection JSON string into an OffsetMap through a Gson adapter that registers
 * itself. deserialize() creates Gson with this object as the OffsetMap adapter, and fromJson calls
 * back into the override. Each feature yields one OffsetZone from its geometry coordinates and its
 * "radians" property. The width and height are left at zero.
 */
package se.daltaria.tt2_domain.model.central.nav.offsetzones

import android.graphics.PointF
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class OffsetZoneDeserializer(
    private val jsonString: String
) : JsonDeserializer<OffsetMap> {
    fun deserialize(): OffsetMap {
        val gson = GsonBuilder()
            .registerTypeAdapter(OffsetMap::class.java, this)
            .create()

        return gson.fromJson(jsonString, OffsetMap::class.java)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): OffsetMap {
        val jsonObject = json as JsonObject

        val offsetZones = mutableListOf<OffsetZone>()

        val jsonFeatures = jsonObject.get("features").asJsonArray

        for (feature in jsonFeatures) {
            feature?.let {
                val propertiesJsonObject = it.asJsonObject.get("properties").asJsonObject
                val geometryJsonObject = it.asJsonObject.get("geometry").asJsonObject

                val jsonPolygons = geometryJsonObject.get("coordinates").asJsonArray

                val allPolygons = mutableListOf<List<PointF>>()

                for (poly in jsonPolygons) {
                    val offsetPolygon = mutableListOf<PointF>()

                    // Each entry of coordinates is read directly as a list of points, one nesting
                    // level shallower than the fence parser reads.
                    for (point in poly.asJsonArray) {
                        val x = point.asJsonArray[0].asFloat
                        val y = point.asJsonArray[1].asFloat

                        offsetPolygon.add(PointF(x, y))
                    }

                    allPolygons.add(offsetPolygon)
                }

                // Only the first polygon of a feature is kept. first() throws
                // NoSuchElementException if coordinates is empty.
                val zone = OffsetZone(
                    allPolygons.first(),
                    propertiesJsonObject.get("radians").asDouble
                )

                offsetZones.add(zone)
            }
        }

        return OffsetMap(
            0f,
            0f,
            offsetZones
        )
    }
}
