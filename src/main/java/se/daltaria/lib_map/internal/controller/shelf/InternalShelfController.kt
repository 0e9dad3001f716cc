/*
 * Internal shelf hooks for map and style changes, reset and teardown.
 */
package se.daltaria.lib_map.internal.controller.shelf

import se.daltaria.tt2_domain.map.ShelfController

internal interface InternalShelfController: ShelfController {
    fun onMapUpdated()
    fun onStyleUpdated()
    fun reset()
    fun onDestroy()
}
