/*
 * Wraps two backend offer lookups as suspend calls, each moved to the IO dispatcher and awaited
 * with parsed errors, with no caching.
 */
package dk.sg.cp.repository

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPOfferMatchingInfo
import dk.sg.cp.extensions.awaitWithParsedError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfferRepository(private val backend: CBPackendApi) {

    suspend fun findOffersForProducts(products: List<String>): List<CPOfferMatchingInfo> = withContext(Dispatchers.IO) {
        backend.service().findOffersForProducts(products).awaitWithParsedError()
    }

    /**
     * Sends the same product list as findOffersForProducts but gets back plain strings instead of
     * offer matching info.
     */
    suspend fun findProductsWithOffers(products: List<String>): List<String> = withContext(Dispatchers.IO) {
        backend.service().findProductsWithOffers(products).awaitWithParsedError()
    }
}
