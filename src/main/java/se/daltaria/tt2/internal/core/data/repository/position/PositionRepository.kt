/*
 * Returns barcode positions for a store, preferring an in-memory map keyed by barcode and falling
 * back to the API service's central client; each call records the store id, and clearCache resets
 * both map and store id.
 */
package se.daltaria.tt2.internal.core.data.repository.position

import javax.inject.Inject

import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2_domain.model.central.shelves.BarcodePosition

internal class PositionRepository @Inject constructor(
    val apiService: ApiService
) {

    private var barcodesCache: MutableMap<String, List<BarcodePosition>> = mutableMapOf()

    private var cachedStoreId: Long? = null

    suspend fun getBarcodePositions(storeId: Long, barcode: String) : List<BarcodePosition> {
        // Example: barcode A is cached under store 1, then a call for store 2 swaps in an empty
        // map, so A is fetched again; a null cachedStoreId skips the reset.
        if (cachedStoreId != null && cachedStoreId != storeId) barcodesCache = mutableMapOf()
        cachedStoreId = storeId
        // An empty cached list counts as a hit; only a missing key triggers a remote call.
        return getBarcode(barcode = barcode) ?: getRemoteBarcodePositions(
            storeId = storeId,
            barcode = barcode
        )
    }

    private fun getBarcode(barcode: String) : List<BarcodePosition>? {
        return barcodesCache[barcode]
    }

    private fun addBarcode(barcode: String, item: List<BarcodePosition>) {
        barcodesCache[barcode] = item
    }

    /**
     * Merges into the current map, overwriting duplicate keys, without touching cachedStoreId.
     */
    fun setCachedItems(items: Map<String, List<BarcodePosition>>) {
        items.forEach {
            barcodesCache[it.key] = it.value
        }
    }

    fun clearCache() {
        barcodesCache = mutableMapOf()
        cachedStoreId = null
    }

    private suspend fun getRemoteBarcodePositions(storeId: Long, barcode: String) : List<BarcodePosition> {
        val item = apiService.tt2CentralClient.getBarcodePositions(
            storeId = storeId,
            barcode = barcode
        )
        // Caches by barcode; the cache is dropped when a different store is requested.
        addBarcode(barcode,item)
        return item
    }

}
