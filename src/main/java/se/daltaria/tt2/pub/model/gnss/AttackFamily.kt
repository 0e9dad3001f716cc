/*
 * Serializable enum naming the kind of GNSS attack, with UNKNOWN as a separate value.
 */
package se.daltaria.tt2.pub.model.gnss

import kotlinx.serialization.Serializable

@Serializable
enum class AttackFamily {
    JAMMING,
    SPOOFING,
    UNKNOWN
}
