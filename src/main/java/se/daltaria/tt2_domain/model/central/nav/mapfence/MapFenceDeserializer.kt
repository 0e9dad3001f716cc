/*
 * Parses a fence JSON string into a MapFence by registering itself as a Gson type adapter and then
 * walking the JSON tree by hand. deserialize() builds a Gson instance with this object as the
 * MapFence adapter, so fromJson calls back into the override. The override reads width and height
 * from "properties" and one point list per entry of "coordinates", then mirrors every y against
 * the height.
 */
package se.daltaria.tt2_domain.model.central.nav.mapfence

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import se.daltaria.tt2_domain.model.generic.CoordinateF
import java.lang.reflect.Type

class MapFenceDeserializer(
    private val jsonString: String
) : JsonDeserializer<MapFence> {

    fun deserialize(): MapFence {
        val gson = GsonBuilder()
            .registerTypeAdapter(MapFence::class.java, this)
            .create()

        return gson.fromJson(jsonString, MapFence::class.java)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MapFence {
        // Throws if the root is null or not a JSON object.
        val jsonObject = json as JsonObject

        val propertiesJsonObject = jsonObject.get("properties").asJsonObject

        val width = propertiesJsonObject.get("width").asFloat
        val height = propertiesJsonObject.get("height").asFloat

        val jsonPolygons = jsonObject.get("coordinates").asJsonArray

        val allPolygons = mutableListOf<List<CoordinateF>>()

        for (poly in jsonPolygons) {
            val fencePolygon = mutableListOf<CoordinateF>()

            // Only the first ring of each entry is read; any later rings in that entry are
            // skipped.
            for (point in poly.asJsonArray[0].asJsonArray) {
                val x = point.asJsonArray[0].asFloat
                val y = point.asJsonArray[1].asFloat

                fencePolygon.add(CoordinateF(x, y))
            }

            allPolygons.add(fencePolygon)
        }

        // With a height of 100, a point at y 20 becomes y 80.
        val flippedPolygons = allPolygons.map { poly ->
            poly.map { point ->
                CoordinateF(point.x, height - point.y)
            }
        }

        return MapFence(
            width,
            height,
            flippedPolygons
        )
    }
}
