/*
 * Holds one GNSS navigation message: integer header fields plus raw payload bytes.
 */
package se.daltaria.tt2.internal.core.model.gnss

data class InternalGnssNavigationMessage(
    val type: Int = 0,
    val svid: Int = 0,
    val messageId: Int = 0,
    val submessageId: Int = 0,
    val data: ByteArray,
    val status: Int = 0,
)
