/*
 * Holds one GNSS navigation message in a serializable form, with the payload kept as raw bytes.
 */
package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Short serial keys shorten the encoded form, and renaming properties leaves it unchanged.
 */
@Serializable
data class GnssNavigationMessage(
    @SerialName("t")
    val type: Int,
    @SerialName("svid")
    val svid: Int,
    @SerialName("m")
    val messageId: Int,
    @SerialName("smId")
    val submessageId: Int,
    @SerialName("d")
    val data: ByteArray,
    @SerialName("s")
    val status: Int
)
