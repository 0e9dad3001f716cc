package se.daltaria.tt2_domain.shelftool

import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.central.shelves.Shelf
import se.daltaria.tt2_domain.model.central.shelves.ShelfTierBarcodeRelation
import se.daltaria.tt2_domain.model.generic.OperationResult

/**
 * Each operation comes in two forms: a suspending one that returns an OperationResult, and a
 * blocking one that reports through a callback and may throw InterruptedException.
 */
interface ShelfTool {

    /**
     * Takes Int ids, while the other operations take Long ids for shelves.
     */
    suspend fun addShelfTier(shelfId: Int, shelfLevel: Int): OperationResult<String>

    /**
     * All three ids are needed to pick out the tier; shelfGroupId alone does not identify it.
     */
    suspend fun deleteShelfTier(shelfGroupId: Long, shelfId: Long, shelfTierId: Long): OperationResult<String>

    /**
     * Gets all barcode relations on a specific shelf
     *
     * @param shelfId the id of the shelf
     * @return [List] containing the barcodes on the shelf
     */
    suspend fun getBarcodesOnShelf(shelfId: Long): OperationResult<List<ShelfTierBarcodeRelation>?>

    /**
     * @param overwrite : If true a new barcode relation will replace an existing barcode relation for the same barcode
     * @param shelfTierBarcodeRelation : A list with shelf tier and barcode relations to add
     */
    suspend fun setBarcodeOnShelf(
        overwrite: Boolean = false,
        shelfTierBarcodeRelation: List<ShelfTierBarcodeRelation>
    ): OperationResult<String>

    /**
     * A barcode relation is identified by its shelf, tier, position and optional stack level; a
     * null stack level is passed on unchanged.
     */
    suspend fun deleteBarcode(
        barcode: String,
        shelfId: Long,
        shelfTierId: Long,
        shelfTierPosition: Int,
        shelfTierStackLevel: Int?
    ): OperationResult<String>

    /**
     * A successful result may still hold a null Shelf.
     */
    suspend fun getShelf(shelfGroupId: Long, shelfId: Long): OperationResult<Shelf?>

    /**
     * Synchronous block leading to the addition of a ShelfTier
     * This should not be used on the Main thread
     *
     * @param shelfId the id of the new shelf tier
     * @param shelfLevel the level of the the new shelf tier
     */
    @Throws(InterruptedException::class)
    fun addShelfTier(shelfId: Int, shelfLevel: Int, callback: (TT2NetworkException?) -> Unit)

    /**
     * Synchronous block leading to the deletion of a ShelfTier
     * This should not be used on the Main thread
     *
     * @param shelfGroupId the shelf group id of the shelf tier
     * @param shelfId the id of the shelf
     * @param shelfTierId the id of the shelf tier
     */
    @Throws(InterruptedException::class)
    fun deleteShelfTier(shelfGroupId: Long, shelfId: Long, shelfTierId: Long, callback: (TT2NetworkException?) -> Unit)

    /**
     * I/O operation leading to data packets to be sent to central
     * This should not be used on the Main thread
     *
     * @param shelfId the id of the shelf
     */
    @Throws(InterruptedException::class)
    fun getBarcodesOnShelf(shelfId: Long, callback: (List<ShelfTierBarcodeRelation>?, TT2NetworkException?) -> Unit)

    /**
     * Sets a barcode on a shelf
     *
     * This is an Asynchronous operation leading to data packets arriving that informs about the success of the operation
     *
     * @param overwrite Sets the barcode on the shelf regardless of if the barcode is currently set on another location
     */
    @Throws(InterruptedException::class)
    fun setBarcodeOnShelf(
        overwrite: Boolean = false,
        shelfTierBarcodeRelation: List<ShelfTierBarcodeRelation>,
        callback: (TT2NetworkException?) -> Unit
    )

    /**
     * Deletes a barcode from a shelftier
     */
    @Throws(InterruptedException::class)
    fun deleteBarcode(barcode: String, shelfId: Long, shelfTierId: Long, shelfTierPosition: Int, shelfTierStackLevel: Int?, callback: (TT2NetworkException?) -> Unit)

    /**
     * Gets a shelf
     */
    @Throws(InterruptedException::class)
    fun getShelf(shelfGroupId: Long, shelfId: Long, callback: (Shelf?, TT2NetworkException?) -> Unit)

    /**
     * Disables a barcode for a number of days
     */
    fun disableBarcode(barcode: String, numberOfDisabledDays: Long = 0, callback: (TT2NetworkException?) -> Unit)
}
