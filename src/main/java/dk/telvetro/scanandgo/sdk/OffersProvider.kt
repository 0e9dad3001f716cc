/*
 * Holds the shared product offers behind one instance. applyOffers replaces the list and logs it,
 * clearOffers empties it, and every read of offers returns a new mutable copy.
 */
package dk.telvetro.scanandgo.sdk

import dk.telvetro.scanandgo.scanner.api.dto.ProductOfferDto
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

class OffersProvider private constructor() {

    // Callers always receive a copy of the current offers
    var offers: List<ProductOfferDto> = emptyList()
        get() = field.toMutableList()
        private set

    fun clearOffers() {
        offers = emptyList()
    }

    fun applyOffers(offers: List<ProductOfferDto>) {
        this.offers = offers

        // Logs the offers as a bracketed, comma-separated list built from each DTO's string form.
        AppLog.event(LogCategory.Offers, offers.joinToString(prefix = "[", postfix = "]", separator = ", "))
    }

    companion object {
        val instance = OffersProvider()
    }
}
