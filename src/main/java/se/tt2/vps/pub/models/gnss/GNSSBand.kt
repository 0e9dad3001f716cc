/*
 * Serializable record naming one GNSS signal by its constellation, code letter and carrier
 * frequency in Hz.
 */
package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.Serializable

@Serializable
public data class GNSSBand(
    public val constellation: ConstellationType,
    public val codeType: String,
    public val frequencyHz: Float,
    public val name: String
)
