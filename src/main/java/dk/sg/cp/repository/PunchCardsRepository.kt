/*
 * Loads the list of punch cards from the backend on the IO dispatcher through a cache held by this
 * singleton, in the same way as the gold stamps repository.
 */
package dk.sg.cp.repository

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.extensions.awaitWithParsedError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

object PunchCardsRepository : KoinComponent {

    val backend: CBPackendApi by inject()

    internal val cache = ReferenceCacheProvider<List<CPPunchCard>>()

    /**
     * evictFlag defaults to false and is forwarded to the cache together with the loader.
     */
    suspend fun get(evictFlag: Boolean = false): List<CPPunchCard> = withContext(Dispatchers.IO) {
        cache.get({ backend.service().punchCards().awaitWithParsedError() }, evictFlag)
    }

}
