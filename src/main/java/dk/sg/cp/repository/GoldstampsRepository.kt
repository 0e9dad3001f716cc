/*
 * Loads the gold stamp data from the backend on the IO dispatcher, going through a cache held by
 * this singleton.
 */
package dk.sg.cp.repository

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPGoldstamp
import dk.sg.cp.extensions.awaitWithParsedError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

object GoldstampsRepository : KoinComponent {

    val backend: CBPackendApi by inject()

    /**
     * Shared by every caller; on each get it receives the backend loader lambda together with the
     * caller's evictFlag.
     */
    internal val cache = ReferenceCacheProvider<CPGoldstamp>()

    suspend fun get(evictFlag: Boolean = false): CPGoldstamp = withContext(Dispatchers.IO) {
        cache.get({ backend.service().goldStamps().awaitWithParsedError() }, evictFlag)
    }
}
