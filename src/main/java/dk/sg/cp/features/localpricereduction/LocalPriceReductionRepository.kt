/*
 * Fetches a store's clearance feed from the backend on the IO dispatcher, routing the call through
 * a cache.
 */
package dk.sg.cp.features.localpricereduction

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.features.localpricereduction.model.CPLPRItem
import dk.sg.cp.repository.ReferenceCacheProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

object LocalPriceReductionRepository : KoinComponent {

    val backend: CBPackendApi by inject()


    /**
     * This is one cache instance in a singleton object, so it is shared by every caller of get.
     */
    internal val cache = ReferenceCacheProvider<CPLPRItem>()

    /**
     * The fetch lambda and evictFlag are both handed to the cache, which decides whether the
     * backend call runs.
     */
    suspend fun get(evictFlag:Boolean = false, storeID:String) = withContext(Dispatchers.IO) {
        cache.get({
            backend.service().clearanceItems(storeID).awaitWithParsedError()
        },evictFlag)
    }
}
