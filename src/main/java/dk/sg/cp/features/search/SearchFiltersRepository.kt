/*
 * Fetches the search filter assets from the backend and suspends until the call completes. The
 * backend is injected through Koin when first accessed.
 */
package dk.sg.cp.features.search

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPSearchFiltersResponse
import dk.sg.cp.extensions.awaitWithParsedError
import org.koin.core.KoinComponent
import org.koin.core.inject

object SearchFiltersRepository : KoinComponent {

    val backend: CBPackendApi by inject()

    /**
     * Any exception thrown by awaitWithParsedError propagates to the caller's coroutine.
     */
    suspend fun getSearchFilterAssets(): CPSearchFiltersResponse = backend.service().getAlgoliaSearchFiltersAssets().awaitWithParsedError()
}
