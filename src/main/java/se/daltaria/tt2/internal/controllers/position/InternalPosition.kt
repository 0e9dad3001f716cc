package se.daltaria.tt2.internal.controllers.position

import se.daltaria.tt2.pub.controllers.position.Position

/**
 * Internal counterpart of Position; the owner must call onDestroy before dropping it.
 */
internal interface InternalPosition : Position {

    /**
     * Called to handle any cleanups before object is dereferenced
     */
    fun onDestroy()
}
