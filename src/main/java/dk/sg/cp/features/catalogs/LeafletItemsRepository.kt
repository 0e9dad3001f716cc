/*
 * Fetches the list of IDs tied to one leaflet item from the backend on the IO dispatcher, routing
 * the request through a reference cache.
 */
package dk.sg.cp.features.catalogs

import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.repository.CouponsRepository
import dk.sg.cp.repository.ReferenceCacheProvider

import org.koin.core.KoinComponent
import org.koin.core.inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LeafletItemsRepository : KoinComponent {

	val backend: CBPackendApi by inject()

	private val cache = ReferenceCacheProvider<List<String>>()


	/**
	 * evictFlag is passed to the cache together with the loader lambda; tjekItemId is used only
	 * inside that lambda.
	 */
	suspend fun get(evictFlag: Boolean = false, tjekItemId: String) = withContext(Dispatchers.IO) {
		return@withContext cache.get(
			{
				// awaitWithParsedError suspends until the call finishes.
				CouponsRepository.backend.service().getLeafletItems(tjekItemId)
					.awaitWithParsedError()
			},
			evictFlag
		)
	}
}
