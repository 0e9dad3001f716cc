/*
 * Builds a cache of barcode positions from the cached shelf groups: for each entry it loads the
 * barcodes of every shelf in each group concurrently, turns each relation that has a barcode into
 * a BarcodePosition holding its shelf's item position and offset, and stores them keyed by
 * barcode.
 */
package se.daltaria.tt2.internal.core.domain.usecase.shelf

import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.data.repository.ShelfRepository
import se.daltaria.tt2.internal.core.data.repository.position.PositionRepository
import se.daltaria.tt2_domain.model.central.shelves.BarcodePosition

internal class PreloadAllItemPositionsUseCase @Inject constructor(
    private val positionRepository: PositionRepository,
    private val shelfRepository: ShelfRepository,
) {
    suspend operator fun invoke(): Boolean {
        // The async jobs are children of this scope, so invoke waits for all of them, and one
        // failure cancels the rest and is rethrown.
        coroutineScope {
            suspendDebugTime("PreloadAllItemPositionsUseCase Preload all items") {
                // The key is ignored, and the mapped result is discarded.
                shelfRepository.getCachedShelfGroups().map { (_, groups) ->
                    val barcodePositions = groups.map { group ->
                        async {
                            // Shelves give lists of lists per group, hence the two flatten calls
                            // below.
                            group.shelves.map { shelf ->
                                shelfRepository.getBarcodesOnShelf(shelf.id).mapNotNull { relation ->
                                    relation.barcode?.let { barcodeDto ->
                                        BarcodePosition(
                                            0L,
                                            shelf.id,
                                            relation.shelfTierId,
                                            relation.shelfTierPosition,
                                            shelf.itemPositionX.toDouble(),
                                            shelf.itemPositionY.toDouble(),
                                            shelf.itemPositionOffsetX.toDouble(),
                                            shelf.itemPositionOffsetY.toDouble(),
                                            barcodeDto,
                                            false
                                        )
                                    }
                                }
                            }
                        }
                    }.awaitAll().flatten().flatten()
                    // Called once per entry; a barcode on several shelves or tiers gets several
                    // positions.
                    positionRepository.setCachedItems(barcodePositions.groupBy { it.barcode })
                }
            }
        }
        // Reached only when nothing above threw.
        return true
    }
}
