/*
 * Pairs an offer id with a status text, both nullable and required.
 */
package dk.sg.cp.api

data class CPOfferAction (
        var offerId: String?,
        var status: String?
)
