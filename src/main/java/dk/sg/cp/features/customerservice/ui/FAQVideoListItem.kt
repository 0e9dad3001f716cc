/*
 * Holds one FAQ video entry's description and link, both defaulting to empty.
 */
package dk.sg.cp.features.customerservice.ui

data class FAQVideoListItem (
    val description: String? = "",
    val link: String? = ""
)
