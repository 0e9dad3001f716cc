/*
 * Wraps TT2CentralClient shelf and barcode calls for one store, offering each operation in two
 * forms: a blocking callback form and a suspend form that returns OperationResult. The callback
 * forms run the client call inside runBlocking, so the caller's thread waits until the request
 * ends, and the callback fires on that thread before the method returns. The suspend forms turn
 * any thrown exception into OperationResult.Failure, with TT2NetworkException kept apart as
 * Error.Network. disableBarcode works differently: it launches on the shared IO scope and returns
 * at once. storeId is fixed at construction and sent only on the calls that take a store.
 */
package se.daltaria.tt2.internal.controllers.shelftool

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import se.daltaria.tt2.internal.core.common.extensions.asTT2NetworkException
import se.daltaria.tt2.internal.core.common.extensions.toFormattedDateTime
import se.daltaria.tt2.internal.core.network.clients.central.TT2CentralClient
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.central.shelves.Shelf
import se.daltaria.tt2_domain.model.central.shelves.ShelfTierBarcodeRelation
import se.daltaria.tt2_domain.model.generic.OperationResult

internal class ShelfToolControllerImpl(
    val api: TT2CentralClient,
    val storeId: Long
) : ShelfToolController {

    /**
     * Dispatchers.IO scope used only by disableBarcode; its jobs are not tied to any caller, so
     * they keep running after the call that started them has returned.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * runBlocking throws InterruptedException if the waiting thread is interrupted, hence the
     * declaration on each blocking form.
     */
    @Throws(InterruptedException::class)
    override fun setBarcodeOnShelf(
        overwrite: Boolean,
        shelfTierBarcodeRelation: List<ShelfTierBarcodeRelation>,
        callback: (TT2NetworkException?) -> Unit
    ) {
        runBlocking {
            // The launched child still finishes before runBlocking returns. Only
            // TT2NetworkException is caught, so any other exception escapes runBlocking to the
            // caller and the callback is never invoked.
            launch {
                try {
                    api.setBarcodeShelf(storeId, overwrite, shelfTierBarcodeRelation)
                    callback(null)
                } catch (e: TT2NetworkException) {
                    callback(e)
                }
            }
        }
    }

    /**
     * Catches every Exception. For example, a TT2NetworkException becomes
     * Failure(Error.Network(message, e)), and an IllegalStateException becomes
     * Failure(Error.Other(message, e)). Success carries the fixed text "Success", not a server
     * reply.
     */
    override suspend fun setBarcodeOnShelf(
        overwrite: Boolean,
        shelfTierBarcodeRelation: List<ShelfTierBarcodeRelation>
    ): OperationResult<String> {
        return try {
            api.setBarcodeShelf(storeId, overwrite, shelfTierBarcodeRelation)
            OperationResult.Success("Success")
        } catch (e: Exception) {
            if (e is TT2NetworkException) {
                OperationResult.Failure(OperationResult.Error.Network(e.message, e))
            } else {
                OperationResult.Failure(OperationResult.Error.Other(e.message, e))
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun getBarcodesOnShelf(
        shelfId: Long,
        callback: (List<ShelfTierBarcodeRelation>?, TT2NetworkException?) -> Unit
    ) {
        // Same blocking pattern as setBarcodeOnShelf: exactly one callback argument is non-null,
        // the list on success or the exception on a TT2NetworkException.
        runBlocking {
            launch {
                try {
                    val result: List<ShelfTierBarcodeRelation> = api.getShelfBarcodes(shelfId)
                    callback(result, null)
                } catch (e: TT2NetworkException) {
                    callback(null, e)
                }
            }
        }
    }

    /**
     * Only shelfId is sent; storeId is not used by this call.
     */
    override suspend fun getBarcodesOnShelf(shelfId: Long): OperationResult<List<ShelfTierBarcodeRelation>> {
        return try {
            val result: List<ShelfTierBarcodeRelation> = api.getShelfBarcodes(shelfId)
            OperationResult.Success(result)
        } catch (e: Exception) {
            if (e is TT2NetworkException) {
                OperationResult.Failure(OperationResult.Error.Network(e.message, e))
            } else {
                OperationResult.Failure(OperationResult.Error.Other(e.message, e))
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun addShelfTier(
        shelfId: Int,
        shelfLevel: Int,
        callback: (TT2NetworkException?) -> Unit
    ) {
        runBlocking {
            launch {
                try {
                    // Shelf and level ids are Int here, unlike the Long ids elsewhere, and are
                    // passed through unchanged.
                    api.addShelfLevel(shelfId, shelfLevel)
                    callback(null)
                } catch (e: TT2NetworkException) {
                    callback(e)
                }
            }
        }
    }

    override suspend fun addShelfTier(shelfId: Int, shelfLevel: Int): OperationResult<String> {
        return try {
            api.addShelfLevel(shelfId, shelfLevel)
            OperationResult.Success("Success")
        } catch (e: Exception) {
            if (e is TT2NetworkException) {
                OperationResult.Failure(OperationResult.Error.Network(e.message, e))
            } else {
                OperationResult.Failure(OperationResult.Error.Other(e.message, e))
            }
        }
    }


    @Throws(InterruptedException::class)
    override fun getShelf(
        shelfGroupId: Long,
        shelfId: Long,
        callback: (Shelf?, TT2NetworkException?) -> Unit
    ) {
        runBlocking {
            launch {
                try {
                    // The client may return null, and the callback then gets (null, null), meaning
                    // no shelf and no error.
                    val shelf: Shelf? = api.getShelf(shelfGroupId, shelfId)
                    callback(shelf, null)
                } catch (e: TT2NetworkException) {
                    callback(null, e)
                }
            }
        }
    }

    override suspend fun getShelf(shelfGroupId: Long, shelfId: Long): OperationResult<Shelf?> {
        return try {
            val shelf: Shelf? = api.getShelf(shelfGroupId, shelfId)
            // A null shelf still yields Success(null) rather than a Failure.
            OperationResult.Success(shelf)
        } catch (e: Exception) {
            if (e is TT2NetworkException) {
                OperationResult.Failure(OperationResult.Error.Network(e.message, e))
            } else {
                OperationResult.Failure(OperationResult.Error.Other(e.message, e))
            }
        }
    }


    /**
     * Needs the group, shelf and tier ids together; storeId is not sent.
     */
    @Throws(InterruptedException::class)
    override fun deleteShelfTier(
        shelfGroupId: Long,
        shelfId: Long,
        shelfTierId: Long,
        callback: (TT2NetworkException?) -> Unit
    ) {
        runBlocking {
            launch {
                try {
                    api.deleteShelfTier(shelfGroupId, shelfId, shelfTierId)
                    callback(null)
                } catch (e: TT2NetworkException) {
                    callback(e)
                }
            }
        }
    }

    override suspend fun deleteShelfTier(
        shelfGroupId: Long,
        shelfId: Long,
        shelfTierId: Long
    ): OperationResult<String> {
        return try {
            api.deleteShelfTier(shelfGroupId, shelfId, shelfTierId)
            OperationResult.Success("Success")
        } catch (e: Exception) {
            if (e is TT2NetworkException) {
                OperationResult.Failure(OperationResult.Error.Network(e.message, e))
            } else {
                OperationResult.Failure(OperationResult.Error.Other(e.message, e))
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun deleteBarcode(
        barcode: String,
        shelfId: Long,
        shelfTierId: Long,
        shelfTierPosition: Int,
        shelfTierStackLevel: Int?,
        callback: (TT2NetworkException?) -> Unit
    ) {
        runBlocking {
            launch {
                try {
                    // Named arguments keep the Int and Long positions from being swapped.
                    // shelfTierStackLevel may be null and is passed on as is.
                    api.deleteBarcode(
                        storeId = storeId,
                        barcode = barcode,
                        shelfId = shelfId,
                        shelfTierId = shelfTierId,
                        shelfTierPosition = shelfTierPosition,
                        shelfTierStackLevel = shelfTierStackLevel
                    )
                    callback(null)
                } catch (e: TT2NetworkException) {
                    callback(e)
                }
            }
        }
    }

    override suspend fun deleteBarcode(
        barcode: String,
        shelfId: Long,
        shelfTierId: Long,
        shelfTierPosition: Int,
        shelfTierStackLevel: Int?
    ): OperationResult<String> {
        return try {
            api.deleteBarcode(
                storeId = storeId,
                barcode = barcode,
                shelfId = shelfId,
                shelfTierId = shelfTierId,
                shelfTierPosition = shelfTierPosition,
                shelfTierStackLevel = shelfTierStackLevel
            )
            OperationResult.Success("Success")
        } catch (e: Exception) {
            if (e is TT2NetworkException) {
                OperationResult.Failure(OperationResult.Error.Network(e.message, e))
            } else {
                OperationResult.Failure(OperationResult.Error.Other(e.message, e))
            }
        }
    }

    /**
     * Not blocking, unlike the other callback methods: it returns before the request runs, and the
     * callback fires later on an IO thread.
     */
    override fun disableBarcode(
        barcode: String,
        numberOfDisabledDays: Long,
        callback: (TT2NetworkException?) -> Unit
    ) {
        coroutineScope.launch {
            // A single timestamp feeds both ends of the window, so the start and the end are
            // derived from the same instant.
            val currentTimeMillis = System.currentTimeMillis()
            val result = kotlin.runCatching {
                val barcodes = listOf(barcode)
                val from = currentTimeMillis.toFormattedDateTime()
                // numberOfDisabledDays is handed to toFormattedDateTime to build the end. For
                // example, 7 gives an end derived from the same current time and 7 days.
                val to = currentTimeMillis.toFormattedDateTime(numberOfDisabledDays)
                api.disableBarcodes(storeId, barcodes, from, to)
                callback(null)
            }

            // Any Throwable from the block reaches here, not only TT2NetworkException. It is
            // logged at debug level, then asTT2NetworkException converts it so it fits the
            // callback's parameter type.
            result.onFailure {
                Log.d("MORGAN", "disableBarcode: $it")
                callback(it.asTT2NetworkException())
            }
        }
    }
}
