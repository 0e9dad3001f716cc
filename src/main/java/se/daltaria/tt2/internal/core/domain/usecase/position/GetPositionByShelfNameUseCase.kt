/*
 * Looks up a shelf by exact name among the cached shelf groups of the active floor and turns it
 * into an item position on that floor. Groups and shelves are scanned in order, and the first
 * match is returned. The result is null when there is no active floor, no cached groups for it, or
 * no shelf with that name.
 */
package se.daltaria.tt2.internal.core.domain.usecase.position

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.ShelfRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.pub.model.item.ItemPositionImpl
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition

/**
 * Helper class that returns a IItemPosition object based on a shelf name.
 *
 * @param floorRepository The floor repository
 * @param shelfRepository The shelf repository
 */
internal class GetPositionByShelfNameUseCase @Inject constructor(
    private val floorRepository: FloorRepository,
    private val shelfRepository: ShelfRepository,
) {
    operator fun invoke(
        shelfName: String,
    ): IItemPosition? {
        // Only cached shelf groups are searched and nothing is fetched here; the return inside the
        // loops leaves both of them, so when two shelves share a name the first one found is used.
        floorRepository.activeFloor?.let { activeFloor ->
            shelfRepository.getCachedShelfGroups(activeFloor.id)?.forEach { shelfGroup ->
                shelfGroup.shelves.forEach { shelf ->
                    if (shelf.name == shelfName) {
                        // The identifier is the shelf name itself.
                        return ItemPositionImpl(
                            identifier = shelfName,
                            floorLevelId = activeFloor.id,
                            shelfId = shelf.id,
                            x = shelf.itemPositionX,
                            y = shelf.itemPositionY,
                            offsetX = shelf.itemPositionOffsetX,
                            offsetY = shelf.itemPositionOffsetY,
                            isDisabled = false,
                        )
                    }
                }
            }
        }
        return null
    }
}
