/*
 * Carries one nullable removed flag that defaults to false.
 */
package dk.sg.cp.features.receipts.model

data class CPNotificationRemoved(
        var removed: Boolean? = false

)
