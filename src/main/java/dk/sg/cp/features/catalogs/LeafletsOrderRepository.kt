/*
 * Fetches the leaflets order from the backend through a cache that keeps it for seven days, and
 * runs the lookup on the IO dispatcher so callers can suspend on any thread.
 */
package dk.sg.cp.features.catalogs

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPLeafletsOrderResponse
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.repository.ReferenceCacheProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Leaflets Order Repository
 *
 * loads the leaflets order from the backend and caches it for seven days
 */
object LeafletsOrderRepository: KoinComponent {
    val backend: CBPackendApi by inject()

    /**
     * TimeUnit.DAYS.toMillis(7) gives a cache lifetime of 604,800,000 ms.
     */
    private val cache = ReferenceCacheProvider<CPLeafletsOrderResponse>(TimeUnit.DAYS.toMillis(7))
    suspend fun get(evictFlag : Boolean = false):CPLeafletsOrderResponse{
        return withContext(Dispatchers.IO){
           // The backend call is passed to the cache as a lambda, together with evictFlag.
           cache.get({ backend.service().getLeafletOrder().awaitWithParsedError() }, evictFlag)
        }
    }

}
