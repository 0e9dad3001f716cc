/*
 * Holds one magnetometer mapping session as a serializable record: identifiers, device model, an
 * optional transform, start/stop timestamps, and an appendable list of readings.
 */
package se.tt2.vps.pub.models.magmappingrecorder

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts missing keys, filling in empty strings, zeros,
 * null or an empty list.
 */
@Serializable
data class MagMappingDataV1(
    var sessionId: String = "",
    var venueId: String = "",
    var description: String = "",
    var deviceModel: String = "",
    var sessionNavigationFrameTransform: DoubleArray? = null,
    var startSystemTimestamp: Long = 0,
    var stopSystemTimestamp: Long = 0,
    var startNanoTimestamp: Long = 0,
    var stopNanoTimestamp: Long = 0,
    val magnetometerMapData: MutableList<MagnetometerMapDataReading> = mutableListOf()
)
