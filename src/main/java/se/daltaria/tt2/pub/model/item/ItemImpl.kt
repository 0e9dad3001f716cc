/*
 * Wraps an item's name, external id and shelf positions as an immutable IItem, and derives from
 * those positions a list with at most one entry per shelf.
 */
package se.daltaria.tt2.pub.model.item

import se.daltaria.tt2_domain.model.central.shelves.IItem
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition

class ItemImpl(
    override val name: String,
    override val externalId: String,
    override val itemPositions: List<IItemPosition>,
    override val itemPosition: IItemPosition?
) : IItem {

    override val uniquePositions: List<IItemPosition>
        get() {
            val set = HashSet<Long>()
            val positions = mutableListOf<IItemPosition>()

            // Keeps only the first position seen for each shelfId, in the original order, and
            // rebuilds the list on every read; for example, shelves 5, 7, 5 give the first two
            // positions.
            itemPositions.forEach { pos ->
                if (set.add(pos.shelfId)) {
                    positions.add(pos)
                }
            }

            return positions
        }

    override fun toString(): String {
        return "ItemImpl(name='$name', externalId='$externalId', itemPositions=$itemPositions, itemPosition=$itemPosition)"
    }
}
