/*
 * Models GeoJSON geometries as a sealed hierarchy that kotlinx.serialization decodes
 * polymorphically, picking the Point, Polygon or MultiPolygon subclass by serial name. Each
 * subclass converts its coordinates via inMeterScale, which passes itself and the converter to a
 * fromLngLatToMeter extension and keeps its own subtype.
 */
package se.daltaria.tt2_domain.model.generic.geojson

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.geojson.extensions.fromLngLatToMeter

@Serializable
sealed class Geometry {

    abstract val type: String

    abstract fun inMeterScale(converter: CoordinateConverter): Geometry

    @Serializable
    @SerialName("Polygon")
    data class PolygonGeometry(
        override val type: String,
        val coordinates: List<List<List<Double>>>
    ) : Geometry() {

        override fun inMeterScale(converter: CoordinateConverter): PolygonGeometry {
            return fromLngLatToMeter(converter)
        }
    }

    @Serializable
    @SerialName("Point")
    data class PointGeometry(
        override val type: String,
        val coordinates: List<Double>
    ) : Geometry() {

        override fun inMeterScale(converter: CoordinateConverter): PointGeometry {
            return fromLngLatToMeter(converter)
        }
    }

    /**
     * The SerialName makes the polymorphic discriminator the GeoJSON type name
     * rather than the fully qualified class name.
     */
    @Serializable
    @SerialName("MultiPolygon")
    data class MultiPolygonGeometry(
        override val type: String,
        val coordinates: List<List<List<List<Double>>>>
    ) : Geometry() {

        override fun inMeterScale(converter: CoordinateConverter): MultiPolygonGeometry {
            return fromLngLatToMeter(converter)
        }

    }

    /**
     * valueOf throws IllegalArgumentException unless type exactly matches a GeometryType constant
     * name.
     */
    @Suppress("Unused")
    val geometryType: GeometryType
        get() = GeometryType.valueOf(type)

}
