/*
 * Fetches the comeback voucher list on the IO dispatcher through this object's cache, with the
 * Koin-injected backend call given as the fetcher and evictFlag passed to the cache unchanged, so
 * eviction is decided there.
 */
package dk.sg.cp.repository

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent
import org.koin.core.inject

object ComebackVauchersRepository : KoinComponent {

    val backend: CBPackendApi by inject()

    private val cache = ReferenceCacheProvider<List<CPComebackVaucher>>()

    suspend fun get(evictFlag: Boolean = false): List<CPComebackVaucher> = withContext(Dispatchers.IO) {
        cache.get(fetcher = {
            backend.service()
                .comebackVouchers()
                .awaitWithParsedError()
        }, evictFlag = evictFlag)
    }

}
