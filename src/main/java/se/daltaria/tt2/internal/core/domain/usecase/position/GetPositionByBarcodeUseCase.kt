/*
 * Resolves one barcode or a list of barcodes in the active store into items that carry one
 * position per shelf plus a chosen nearest position. Both invoke overloads follow the same path.
 * They fetch the barcode positions, convert them, drop any at exactly (0,0) and keep one per
 * shelf. They then pick the position nearest the device's current position through getNearest, or
 * the first one when no current position is known. Exceptions are caught and returned as a
 * Failure, split into network and other errors, and only the single-barcode path retries the
 * fetch.
 */
package se.daltaria.tt2.internal.core.domain.usecase.position

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.position.PositionRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.pub.model.item.ItemImpl
import se.daltaria.tt2.pub.model.item.toItemPosition
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException
import se.daltaria.tt2_domain.model.central.shelves.IItem
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.util.extensions.distanceTo

internal class GetPositionByBarcodeUseCase @Inject constructor(
    private val storeRepository: StoreRepository,
    private val positionRepository: PositionRepository,
    private val statusRepository: StatusRepository,
) {
    /**
     * Finds the nearest position to the given [toPosition] from a list of [IItemPosition].
     * Zero positions are expected to have been filtered out already in [invoke].
     */
    private fun getNearest(positions: List<IItemPosition>, toPosition: CoordinateF): IItemPosition? {
        // A null minimum marks that no position has been seen yet, so the first one is always
        // taken; an empty list makes the method return null.
        var minDistance: Float? = null
        var nearestPosition: IItemPosition? = null

        positions.forEach { currentPos ->
            val currentPosCoordinate = CoordinateF(currentPos.x, currentPos.y)
            val distance = currentPosCoordinate.distanceTo(toPosition)

            // Strict less-than keeps the earlier position on a tie, so if two shelves are at the
            // same distance the one that came first in the list wins.
            if (minDistance == null || distance < minDistance!!) {
                minDistance = distance
                nearestPosition = currentPos
            }
        }
        return nearestPosition
    }

    suspend operator fun invoke(
        barcode: String,
    ): OperationResult<IItem> {
        // Any exception from the fetch or the steps below ends up in the catch and becomes a
        // Failure, so it is not thrown to the caller.
        return try {
            // Retry fetching the barcode positions on failure
            val barcodePositions = retry(
                times = 2,
                initialDelayMillis = 100,
                retryMessage = "TT2.GetPositionByBarcodeUseCase: get barcode position failed",
            ) {
                // The active store is read inside the retried block, so it is looked up again each
                // time the block runs.
                positionRepository.getBarcodePositions(
                    storeId = storeRepository.getActiveStore().id,
                    barcode = barcode
                )
            }

            // 1. Convert to IItemPosition and filter out zero positions
            val itemPositions = barcodePositions
                .map { it.toItemPosition() }
                .filterNot { it.x == 0.0f && it.y == 0.0f }

            // 2. Filter for unique shelves
            val uniqueShelfItemPositions = itemPositions.distinctBy { it.shelfId }

            // 3. Find nearest position
            val currentPosition = statusRepository.currentPosition
            // With positions on shelves A, B and A, distinctBy keeps the first A and B, so the
            // nearest is chosen only between those two; it is null when the filtered list is
            // empty.
            val nearest: IItemPosition? = if (currentPosition != null) {
                getNearest(uniqueShelfItemPositions, currentPosition.position)
            } else {
                // If current position is unknown, pick the first unique position.
                uniqueShelfItemPositions.firstOrNull()
            }

            // The barcode fills both name and externalId, since no other item data is fetched
            // here.
            OperationResult.Success(
                ItemImpl(
                    name = barcode,
                    externalId = barcode,
                    itemPositions = uniqueShelfItemPositions,
                    itemPosition = nearest
                )
            )
        } catch (e: Exception) {
            // Network exceptions become Error.Network so callers can tell them apart from other
            // failures, which become Error.Other; both keep the message and the exception.
            if (e is TT2NetworkException) {
                OperationResult.Failure(OperationResult.Error.Network(e.message, e))
            } else {
                OperationResult.Failure(OperationResult.Error.Other(e.message, e))
            }
        }
    }

    /**
     * Batch form with the same steps for each barcode, but the fetch is not retried.
     */
    suspend operator fun invoke(
        barcodes: List<String>,
    ): OperationResult<List<IItem>> {
        return try {
            // One failed lookup throws out of map, so the whole call returns a Failure and no
            // partial list comes back.
            val items: List<IItem> = barcodes.map { barcode ->
                val barcodePositions = positionRepository.getBarcodePositions(
                    storeId = storeRepository.getActiveStore().id,
                    barcode = barcode
                )

                // 1. Convert to IItemPosition and filter out zero positions
                val itemPositions = barcodePositions
                    .map { it.toItemPosition() }
                    .filterNot { it.x == 0.0f && it.y == 0.0f }

                // 2. Filter for unique shelves
                val uniqueShelfItemPositions = itemPositions.distinctBy { it.shelfId }

                // 3. Find nearest position
                val currentPosition = statusRepository.currentPosition
                // The current position is read again for each barcode, so an update during the
                // loop can change which shelf counts as nearest for later barcodes.
                val nearest: IItemPosition? = if (currentPosition != null) {
                    getNearest(uniqueShelfItemPositions, currentPosition.position)
                } else {
                    // If current position is unknown, pick the first unique position.
                    uniqueShelfItemPositions.firstOrNull()
                }

                ItemImpl(
                    name = barcode,
                    externalId = barcode,
                    itemPositions = uniqueShelfItemPositions,
                    itemPosition = nearest
                )
            }
            // There is one item per input barcode in input order, duplicates included; an empty
            // input gives an empty Success.
            OperationResult.Success(items)
        } catch (e: Exception) {
            if (e is TT2NetworkException) {
                OperationResult.Failure(OperationResult.Error.Network(e.message, e))
            } else {
                OperationResult.Failure(OperationResult.Error.Other(e.message, e))
            }
        }
    }
}
