/*
 * Read-only pair of popup and store type strings, both defaulting to empty.
 */
package dk.sg.cp.api

data class CPRefundNotification(
    val popupType: String = "",
    val storeType: String = ""
)
