package se.daltaria.tt2.internal.controllers.lease

import se.daltaria.tt2.pub.controllers.lease.LeaseController

/**
 * Lease controller with a teardown hook that the public interface does not expose.
 */
internal interface InternalLeaseController: LeaseController {
    /**
     * Called when lease controller is destroyed
     */
    fun onDestroy()
}
