/*
 * Serializable enum for the power pattern of an attack signal, with UNKNOWN as a separate value.
 */
package se.daltaria.tt2.pub.model.gnss

import kotlinx.serialization.Serializable

@Serializable
enum class PowerProfile {
    CONSTANT,
    VARYING,
    PULSED,
    SWEPT,
    UNKNOWN
}
