/*
 * Fetches personalized offers as coupons on the IO dispatcher through this object's own cache,
 * giving the backend call as the fetcher and passing evictFlag to the cache unchanged.
 */
package dk.sg.cp.repository

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.features.coupons.model.CPCoupon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent
import org.koin.core.inject

object CouponsRepository : KoinComponent {

    val backend: CBPackendApi by inject()

    private val cache = ReferenceCacheProvider<List<CPCoupon>>()

    suspend fun get(evictFlag: Boolean = false): List<CPCoupon> = withContext(Dispatchers.IO) {
        cache.get(fetcher = {
            backend.service()
                .personalizedOffers()
                .awaitWithParsedError()
        }, evictFlag = evictFlag)
    }

}
