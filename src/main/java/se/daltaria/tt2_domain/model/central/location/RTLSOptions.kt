/*
 * Holds one floor's real-time location map settings, deserialized with kotlinx.serialization, and
 * derives map and camera rectangles in meters from them. Computed getters read only the
 * constructor fields and keep no state of their own.
 */
package se.daltaria.tt2_domain.model.central.location

import kotlinx.serialization.Serializable

/**
 * When input omits mapBoxStyleUrl, the constructor default copies mapBoxUrl into it. Getters
 * without backing fields are not serialized.
 */
@Serializable
data class RTLSOptions(
    var id: Long,
    val name: String?,
    @Deprecated("Should use value RTLSOptions.widthInMeters insted")
    val width: Int,
    @Deprecated("Should use value RTLSOptions.heightInMeters insted")
    val height: Int,
    val widthInMeters: Float,
    val heightInMeters: Float,
    val startOffsetX: Int,
    val startOffsetY: Int,
    val floorLevel: Int,
    val north: Double,
    val waitTime: Int,
    val panId: String?,
    val mapBoxUrl: String?,
    val mapBoxToken: String?,
    val mapFenceUrl: String?,
    val mapZonesUrl: String?,
    val navGraphUrl: String?,
    val mapOffsetsUrl: String?,
    val mapDataVersionUrl: String?,
    val categoryZonesUrl: String?,
    val mapBoxStyleUrl: String? = mapBoxUrl,
    val mapBoxImageUrl: String?,
    val scanLocations: List<ScanLocation>,
    val isDefault: Boolean,
    val pixelsPerMeter: Float,
    val boundingBoxInMeters: BoundingBox?,
    val mapAngleInDegrees: Double,
    val earthRadiusInMeters: Double,
    val lngLatOrigin: List<Double>?
) {
    /**
     * The rectangle always starts at the origin and is always sized from the meter fields, never
     * from the deprecated integer width and height. The paddings stay zero.
     */
    val mapBounds: BoundingBox
        get() = BoundingBox(
            bottomLeft = listOf(0.0, 0.0),
            topLeft = listOf(0.0, heightInMeters.toDouble()),
            topRight = listOf(widthInMeters.toDouble(), heightInMeters.toDouble()),
            bottomRight = listOf(widthInMeters.toDouble(), 0.0),
            leftPadding = 0.0,
            topPadding = 0.0,
            rightPadding = 0.0,
            bottomPadding = 0.0
        )

    /**
     * Uses the stored box whenever present; otherwise it builds the same origin-based rectangle as
     * mapBounds. For example, 40 by 25 meters gives corners (0,0), (0,25), (40,25) and (40,0).
     */
    val cameraBounds: BoundingBox
        get() = boundingBoxInMeters ?: BoundingBox(
            bottomLeft = listOf(0.0, 0.0),
            topLeft = listOf(0.0, heightInMeters.toDouble()),
            topRight = listOf(widthInMeters.toDouble(), heightInMeters.toDouble()),
            bottomRight = listOf(widthInMeters.toDouble(), 0.0),
            leftPadding = 0.0,
            topPadding = 0.0,
            rightPadding = 0.0,
            bottomPadding = 0.0
        )

    /**
     * Only an alias of mapBoxImageUrl, with no value of its own.
     */
    val accessPointsUrl: String?
        get() = mapBoxImageUrl

    /**
     * Checks nullness only, not content, across five fields.
     */
    fun isValid(): Boolean = (
        mapFenceUrl != null && navGraphUrl != null && mapBoxUrl != null && mapBoxStyleUrl != null && mapBoxToken != null
        )

    /**
     * Prints three fields only, so the URLs and token never appear in the output.
     */
    override fun toString(): String = "RTLSOptions(id=$id, floorLevel=$floorLevel, isDefault=$isDefault)"

}
