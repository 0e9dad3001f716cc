package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable

/** A recorded outside (GPS) location, flattened into its fields. */
@Serializable
data class ReplayLngLat(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val longitude: Double,
    val latitude: Double,
    val accuracy: Double? = null,
    val bearing: Double? = null,
    val bearingAccuracy: Double? = null,
    val altitude: Double? = null,
    val verticalAccuracy: Double? = null,
    val speed: Double? = null,
    val speedAccuracy: Double? = null,
    val ellipsoidalAltitude: Double? = null
)
