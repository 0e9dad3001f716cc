package dk.telvetro.scanandgo.kt

import dk.telvetro.scanandgo.scanner.api.dto.ProductAppliedOfferDto

/**
 * A product offer
 */
data class ProductAppliedOffer(
    var id: Long = 0,
    /**
     * The name of the offer.
     */
    var offerName: String = "",

    /**
     * The type of the offer.
     */
    var offerType: String = ""
) {
    /**
     * The id is never taken from the dto and stays 0; null names and types become empty strings.
     */
    constructor(api: ProductAppliedOfferDto) : this() {
        this.offerName = api.offerName ?: ""
        this.offerType = api.offerType ?: ""
    }

}
