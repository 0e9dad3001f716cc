/*
 * Fetches shelf groups and the barcode relations of a shelf from the central client. It keeps the
 * last fetched groups in memory, keyed by RTLS options id, so callers can read them again without
 * another request.
 */
package se.daltaria.tt2.internal.core.data.repository

import javax.inject.Inject
import javax.inject.Singleton

import se.daltaria.tt2.internal.core.network.clients.central.TT2CentralClient
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.central.shelves.ShelfTierBarcodeRelation

@Singleton
internal class ShelfRepository @Inject constructor(
    private val api: TT2CentralClient
) {

    /**
     * Filled by getShelfGroups and setCachedShelfGroups; a later fetch for the same id replaces
     * the earlier list.
     */
    private var shelfGroupCache: MutableMap<Long, List<ShelfGroup>> = mutableMapOf()

    suspend fun getShelfGroups(rtlsOptionsId: Long): List<ShelfGroup> {
        // The result is cached only if the call returns; if it throws, the previous entry stays.
        return api.getShelfGroups(rtlsOptionsId).also {
            setCachedShelfGroups(rtlsOptionsId, it)
        }
    }

    /**
     * Not cached; every call goes to the client.
     */
    suspend fun getBarcodesOnShelf(shelfId: Long): List<ShelfTierBarcodeRelation> {
        return api.getShelfBarcodes(shelfId)
    }

    /**
     * Returns the live map itself, so later writes show through to the caller.
     */
    fun getCachedShelfGroups(): Map<Long, List<ShelfGroup>> = shelfGroupCache

    fun getCachedShelfGroups(rtlsOptionsId: Long): List<ShelfGroup>? {
        return shelfGroupCache[rtlsOptionsId]
    }

    fun setCachedShelfGroups(rtlsOptionsId: Long, shelfGroups: List<ShelfGroup>) {
        shelfGroupCache[rtlsOptionsId] = shelfGroups
    }

}
