/*
 * Holds one position fix as an immutable value that kotlinx serialization can encode: longitude
 * and latitude are required, and every accuracy, motion and altitude field defaults to null when
 * unknown.
 */
package se.tt2.vps.pub.models.coordinate

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.signal.OutputSignal

/**
 * Source defaults to UNDEFINED rather than null, so a Location built from coordinates alone still
 * carries a non-null source.
 */
@Serializable
data class Location(
	val longitude: Double,
	val latitude: Double,
	val accuracy: Double? = null,
	val bearing: Double? = null,
	val bearingAccuracy: Double? = null,
	val altitude: Double? = null,
	val verticalAccuracy: Double? = null,
	val speed: Double? = null,
	val speedAccuracy: Double? = null,
	val ellipsoidalAltitude: Double? = null,
	val source: OutputSignal.Source = OutputSignal.Source.UNDEFINED,
	val usedConstellations: List<ConstellationType>? = null
)
