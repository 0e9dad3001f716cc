/*
 * Fetches the news feed off the main thread by handing a backend call and an evict flag to a cache
 * built with a seven-day lifetime in milliseconds. The call asks for either the general feed or
 * one store's feed.
 */
package dk.sg.cp.features.newsfeed

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPNewsResponse
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.repository.ReferenceCacheProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

object NewsFeedRepository : KoinComponent {

    val backend: CBPackendApi by inject()

    internal val cache: ReferenceCacheProvider<CPNewsResponse> =
        ReferenceCacheProvider<CPNewsResponse>(TimeUnit.DAYS.toMillis(7L))

    suspend fun get(evictFlag: Boolean = false, storeID: String): CPNewsResponse {
        return withContext(Dispatchers.IO) {
            // The same cache object is used whichever storeID is passed.
            cache.get(
                {
                    // An empty storeID selects the general feed; any other value requests that
                    // store's feed.
                    if (storeID.isEmpty())
                        backend.service().newsFeeds().awaitWithParsedError()
                    else
                        backend.service().newsFeedsForStore(storeID).awaitWithParsedError()
                },
                evictFlag
            )
        }
    }
}
