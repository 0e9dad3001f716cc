/*
 * Describes an offer; every argument must be passed, though only id rejects null.
 */
package dk.sg.cp.api

data class CPOffer (
        var id: String,
        var title: String?,
        var subtitle: String?,
        var price: Double?,
        var priceTxt: String?,
        var images: CPOfferImageSet?,
        var expiryTxt: String?
)
