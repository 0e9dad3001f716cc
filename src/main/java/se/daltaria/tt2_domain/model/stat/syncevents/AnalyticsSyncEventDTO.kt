/*
 * Immutable, serializable record of one sync event, holding positions in meters, an error angle in
 * degrees, counts since the last sync and string tags.
 */
package se.daltaria.tt2_domain.model.stat.syncevents

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * Property names become the encoded keys, and no property has a default, so decoding fails when a
 * field is missing.
 */
@Serializable
data class AnalyticsSyncEventDTO(
    val didSync: Boolean,
    val errorAngleInDegrees: Float,
    val identifier: String,
    val isFloorSwap: Boolean,
    val isRightAisle: Boolean,
    val rescueModeCountSinceLastSync: Int,
    val rtlsOptionsId : Long,
    val stepDataDistanceSinceLastSyncInMeters: Float,
    val syncPositionInMeters: CoordinateF,
    val syncPositionOffsetsInMeters: CoordinateF,
    val tags: Map<String, String>,
    val timestamp: String,
    val userPositionInMeters: CoordinateF,
    val userToSyncPositionDistanceInMeters: Float
)
