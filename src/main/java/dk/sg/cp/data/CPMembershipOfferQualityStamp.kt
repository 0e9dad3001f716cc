/*
 * Serializable holder of a name and an image string, both defaulting to empty.
 */
package dk.sg.cp.data

import java.io.Serializable

data class CPMembershipOfferQualityStamp(
        var name: String? = "",
        var image: String? = ""
) : Serializable
