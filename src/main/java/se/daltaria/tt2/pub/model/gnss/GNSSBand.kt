/*
 * Serializable GNSS signal band with its constellation, code type and name, and its frequency in
 * hertz stored as a Float.
 */
package se.daltaria.tt2.pub.model.gnss

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.generic.ConstellationType

@Serializable
data class GNSSBand(
    val constellation: ConstellationType,
    val codeType: String,
    val frequencyHz: Float,
    val name: String
)
