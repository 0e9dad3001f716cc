/*
 * Decides whether a position sync is acceptable and whether the current angle should be kept,
 * using two Store.SyncFilter settings supplied at construction.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation.business

import se.daltaria.tt2_domain.model.central.location.Store

class SyncBusiness(
    private val syncPositionFilter: Store.SyncFilter,
    private val syncAngleFilter: Store.SyncFilter
) {
    fun isReasonableSync(numberOfRescueModesSinceLastSync: Int, syncDistance: Float): Boolean {
        return if (syncPositionFilter.isEnabled) {
            // Either condition is enough: with a threshold of 3 meters, a 2 meter sync passes even
            // with zero rescue modes.
            numberOfRescueModesSinceLastSync >= syncPositionFilter.numberOfRescueModesThreshold || syncDistance <= syncPositionFilter.syncDistanceInMetersThreshold
        } else {
            true
        }
    }

    fun shouldKeepCurrentAngle(syncDistance: Float, isReferenceAngleCertain: Boolean): Boolean {
        // A certain reference angle keeps the angle even when the angle filter is disabled.
        return isReferenceAngleCertain || (syncAngleFilter.isEnabled && syncDistance <= syncAngleFilter.syncDistanceInMetersThreshold)
    }
}
