/*
 * Fetches the most-bought-offers response from the backend on the IO dispatcher, going through a
 * per-repository cache built with a one-day lifetime.
 */
package dk.sg.cp.features.mbo

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPMBOResponse
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.repository.ReferenceCacheProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

class MBORepository : KoinComponent {
    val backendApi: CBPackendApi by inject()
    /**
     * One day is passed as 86,400,000 milliseconds.
     */
    private val cache: ReferenceCacheProvider<CPMBOResponse> = ReferenceCacheProvider(TimeUnit.DAYS.toMillis(1))

    suspend fun getMostBoughtOffers(evictFlag: Boolean = false): CPMBOResponse {
        return withContext(Dispatchers.IO) {
            // The backend call is handed to the cache as a loader lambda, together with evictFlag.
            cache.get({ backendApi.service().getMostBoughtOffers().awaitWithParsedError() }, evictFlag)
        }
    }
}
