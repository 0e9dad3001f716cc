/*
 * Holds one nullable gift card id, empty by default.
 */
package dk.sg.cp.features.gifts.model

data class ClipBody(
    var id: String? = ""
)
