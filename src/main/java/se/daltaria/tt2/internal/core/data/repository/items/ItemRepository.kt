package se.daltaria.tt2.internal.core.data.repository.items

import javax.inject.Inject
import javax.inject.Singleton

import se.daltaria.tt2.internal.core.network.clients.central.TT2CentralClient
import se.daltaria.tt2.pub.model.item.ItemPositionImpl
import se.daltaria.tt2.pub.model.item.toItemPosition
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.central.shelves.ShelfTierBarcodeRelation

/**
 * Singleton, so the position cache below is shared by every caller for the life of the component.
 */
@Singleton
internal class ItemRepository @Inject constructor(
    private val tt2CentralClient: TT2CentralClient
) {

    /**
     * Get item positions fully implemented.
     *
     * @param storeId The store id to get the item positions from.
     * @param barcode The barcode to get the item positions for.
     *
     * @return A list of [ItemPositionImpl] instances.
     */
    suspend fun getBarcodePositions(
        storeId: Long,
        barcode: String,
    ): List<ItemPositionImpl> {
        // Always goes to the central client; it neither reads nor fills the position cache.
        return tt2CentralClient.getBarcodePositions(
            storeId = storeId,
            barcode = barcode,
        ).map {
            it.toItemPosition()
        }
    }

    /**
     * Overwrite defaults to true, so callers must pass false explicitly to keep existing
     * relations.
     */
    suspend fun setBarcodeShelf(
        storeId: Long,
        overwrite: Boolean = true,
        shelfTierBarcodeRelation: List<ShelfTierBarcodeRelation>
    ) {
        tt2CentralClient.setBarcodeShelf(
            storeId = storeId,
            overwrite = overwrite,
            shelfTierBarcodeRelation = shelfTierBarcodeRelation
        )
    }

    /**
     * Plain mutable map with no locking and no eviction; entries stay until overwritten.
     */
    private val positionCache: MutableMap<String, List<IItemPosition>> = mutableMapOf()

    /**
     * Get any item positions from the cache.
     *
     * @param barcode The barcode to get the item positions for.
     *
     * @return A list of [IItemPosition] instances, or null if no item positions are found.
     */
    fun getCachedBarcodePositions(barcode: String): List<IItemPosition>? {
        // Null means the barcode was never cached; an empty list means it was cached with no
        // positions.
        return positionCache[barcode]
    }

    /**
     * Set the cached item positions for a barcode.
     *
     * @param barcode The barcode to set the item positions for.
     * @param positions A list of [IItemPosition] instances.
     */
    fun setCachedBarcodePositions(barcode: String, positions: List<IItemPosition>) {
        // Replaces any earlier list for the barcode instead of merging.
        positionCache[barcode] = positions
    }

}
