/*
 * Extends the public StatusController with internal status data, setters for initialization and
 * reference-angle flags, a sync reset and a teardown hook.
 */
package se.daltaria.tt2.internal.controllers.status

import se.daltaria.tt2.pub.controllers.status.StatusController

interface InternalStatusController: StatusController {

    val statusReport: StatusReport
    val avgCompassDirection: Double

    fun setVenueInitialized(isInitialized: Boolean)
    fun setTT2Initialized(isInitialized: Boolean)
    fun setIsCertainReferenceAngle(isCertain: Boolean)

    fun syncReset()

    fun onDestroy()
}
