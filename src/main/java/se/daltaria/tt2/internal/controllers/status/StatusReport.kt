/*
 * Immutable snapshot of rescue-mode counts, the last known location (which may be null) and a sync
 * timestamp.
 */
package se.daltaria.tt2.internal.controllers.status

import se.daltaria.tt2_domain.model.generic.CoordinateF

data class StatusReport(
    val numberOfRescueModesSinceLastSync: Int,
    val totalNumberOfRescueModes: Int,
    val lastKnownLocation: CoordinateF?,
    val lastWifiAidSyncTimestamp: Long
)
