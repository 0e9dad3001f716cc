package geo.projection

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Constants used in the [Projection].
 */
@Serializable
data class MetersToLngLatConstants(val longitude: Double, val latitude: Double, @Contextual val rotate: Rotation)
