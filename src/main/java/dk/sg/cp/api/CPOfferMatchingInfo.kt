/*
 * Links an item string, empty by default, to an optional CPOffer.
 */
package dk.sg.cp.api

data class CPOfferMatchingInfo (
        var item: String = "",
        var offer: CPOffer?
)
