/*
 * Immutable holder with no logic of its own: map size, orientation, origin, nullable URL and token
 * strings, and an optional bounding box. Being data classes, both types get field-by-field equals,
 * hashCode and copy.
 */
package se.daltaria.tt2.internal.core.database.model

/**
 * id and storeId default to 0 when a caller omits them; every other field must be passed.
 */
data class RtlsOptionsEntity(
	val id: Long = 0,
	val storeId: Long = 0,
	val name: String?,
	val widthInMeters: Float,
	val heightInMeters: Float,
	val floorLevel: Int,
	val north: Double,
	val mapboxUrl: String?,
	val mapboxStyleUrl: String?,
	val mapboxToken: String?,
	val mapFenceUrl: String?,
	val mapZonesUrl: String?,
	val navGraphUrl: String?,
	val mapOffsetsUrl: String?,
	val mapDataVersionUrl: String?,
	val categoryZonesUrl: String?,
	val mapboxImageUrl: String?,
	val isDefault: Boolean,
	val pixelsPerMeter: Float,
	val mapAngleInDegrees: Double,
	val earthRadiusInMeters: Double,
	val originLongitude: Double?,
	val originLatitude: Double?,
	val boundingBoxInMeters: BoundingBox?
) {
	/**
	 * All twelve corner and padding values are nullable, so any subset may be missing.
	 */
	data class BoundingBox(
		val bottomLeftX: Double?,
		val bottomLeftY: Double?,
		val topLeftX: Double?,
		val topLeftY: Double?,
		val topRightX: Double?,
		val topRightY: Double?,
		val bottomRightX: Double?,
		val bottomRightY: Double?,
		val leftPadding: Double?,
		val topPadding: Double?,
		val rightPadding: Double?,
		val bottomPadding: Double?
	)
}
