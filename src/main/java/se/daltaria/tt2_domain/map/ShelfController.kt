/*
 * Declares the contract for shelves on the map: three layers (fill, line and mark), each with a
 * visibility flag and a show/hide pair, plus per-shelf visibility, marking and selection. Shelves
 * are supplied in groups through setShelves but read back as a flat list. Clicks reach callers
 * through registered listeners.
 */
package se.daltaria.tt2_domain.map

import se.daltaria.tt2_domain.model.central.shelves.Shelf
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup

interface ShelfController {
    val isShelvesFillLayerVisible: Boolean
    fun showShelvesFillLayer()
    fun hideShelvesFillLayer()

    val isShelvesLineLayerVisible: Boolean
    fun showShelvesLineLayer()
    fun hideShelvesLineLayer()

    val isShelvesMarkLayerVisible: Boolean
    fun showShelvesMarkLayer()
    fun hideShelvesMarkLayer()

    fun hideAllShelfLayers()
    fun showAllShelfLayers()

    val shelves: List<Shelf>
    /**
     * Takes groups rather than single shelves, while the shelves property above exposes a List of
     * Shelf.
     */
    fun setShelves(shelves: Collection<ShelfGroup>)

    fun hide(shelf: Shelf)
    fun show(shelf: Shelf)
    fun hideAll()
    fun showAll()

    fun markShelf(shelf: Shelf)
    fun clearMarkedShelf(shelf: Shelf)
    fun clearAllMarkedShelves()

    /**
     * Both select and deselect accept a nullable Shelf.
     */
    fun select(shelf: Shelf?)
    fun deselect(shelf: Shelf?)
    fun deselectAll()
    val selectedShelves: List<Shelf>

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)


    /**
     * Callback type passed to addListener and removeListener.
     */
    interface Listener {
        fun onShelfClicked(shelf: Shelf)
    }
}
