/*
 * Holds one position-sync analytics record with coordinates, distances, tags and a timestamp
 * string.
 */
package se.daltaria.tt2.internal.core.database.model.syncevents

/**
 * requestId, the only var, counts in equals and hashCode, so setting it changes the hash of an
 * instance already held in a hash set or used as a map key.
 */
data class AnalyticsSyncEventEntity(
    val id: Long,
    val analyticSessionId: String,
    val didSync: Boolean,
    val errorAngleInDegrees: Float,
    val identifier: String,
    val isFloorSwap: Boolean,
    val isRightAisle: Boolean,
    val rescueModeCountSinceLastSync: Int,
    val rtlsOptionsId: Long,
    val stepDataDistanceSinceLastSyncInMeters: Float,
    val syncPositionX: Float,
    val syncPositionY: Float,
    val syncPositionOffsetX: Float,
    val syncPositionOffsetY: Float,
    val tags: Map<String, String>,
    val timestamp: String,
    val userPositionX: Float,
    val userPositionY: Float,
    val userToSyncPositionDistance: Float,
    var requestId: String?,
)
