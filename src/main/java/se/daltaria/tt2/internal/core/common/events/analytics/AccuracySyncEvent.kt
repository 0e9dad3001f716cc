/*
 * Defines a closed set of analytics events that describe accuracy syncing: starts, syncs, resets,
 * multi-position outcomes, missing positions and Wi-Fi starts. Every subclass stores its own
 * timestamp and exposes it through the shared abstract eventTimestamp, so consumers can read the
 * time of any event without matching on its type. The events built on an IItemPosition derive
 * their scan location and offset from it on each read instead of storing copies.
 */
package se.daltaria.tt2.internal.core.common.events.analytics

import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.shelves.IItem
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * Sealed, so a when over these subclasses can be exhaustive.
 */
sealed class AccuracySyncEvent {

    data class StartSyncEvent(
        val itemPosition: IItemPosition,
        val startDirection: Double,
        val timestamp: Long
    ) : AccuracySyncEvent() {
        override val eventTimestamp: Long
            get() = timestamp

        val syncScanLocation: CoordinateF
            get() = itemPosition.point

        // Offsets within +-0.02 are treated as zero
        val syncScanOffset: CoordinateF
            get() = CoordinateF(
                x = when {
                    // Throws NullPointerException on read if offsetX is null. The comparisons are
                    // strict, so 0.015 and exactly 0.02 become 0f, while -0.03 is kept as -0.03.
                    itemPosition.offsetX!!.toDouble() > 0.02 || itemPosition.offsetX!!.toDouble() < -0.02 -> itemPosition.offsetX!!
                    else -> null
                } ?: 0f,
                y = when {
                    // For values inside the band, the when yields null and the elvis turns it into
                    // 0f.
                    itemPosition.offsetY!!.toDouble() > 0.02 || itemPosition.offsetY!!.toDouble() < -0.02 -> itemPosition.offsetY!!
                    else -> null
                } ?: 0f
            )
    }

    /**
     * Carries the location and radius directly rather than deriving them from an item position.
     */
    data class ResetLocationSyncEvent(
        val identifier: String,
        val syncScanLocation: CoordinateF,
        val preSyncScanLocation: CoordinateF,
        val syncRadius: Double,
        val timestamp: Long
    ) : AccuracySyncEvent() {
        override val eventTimestamp: Long
            get() = timestamp
    }

    /**
     * didSync defaults to true, so callers recording a non-sync must pass false explicitly.
     */
    data class SyncEvent(
        val itemPosition: IItemPosition,
        val preSyncScanLocation: CoordinateF,
        val numberOfRescueModesSinceLastSync: Int,
        val didSync: Boolean = true,
        val timestamp: Long
    ) : AccuracySyncEvent() {
        override val eventTimestamp: Long
            get() = timestamp
        val syncScanLocation: CoordinateF
            get() = itemPosition.point
        // Offsets within +-0.02 are treated as zero
        val syncScanOffset: CoordinateF
            get() = CoordinateF(
                x = when {
                    // This repeats StartSyncEvent's threshold logic, so any change to the band
                    // must be made in both places.
                    itemPosition.offsetX!!.toDouble() > 0.02 || itemPosition.offsetX!!.toDouble() < -0.02 -> itemPosition.offsetX!!
                    else -> null
                } ?: 0f,
                y = when {
                    itemPosition.offsetY!!.toDouble() > 0.02 || itemPosition.offsetY!!.toDouble() < -0.02 -> itemPosition.offsetY!!
                    else -> null
                } ?: 0f
            )
        /**
         * Comes straight from the item position, so the 0.02 zeroing in syncScanOffset does not
         * apply here.
         */
        val syncScanLocationWithOffset: CoordinateF
            get() = itemPosition.pointWithOffset
    }

    data class MultiplePositionSyncEvent(
        val item: IItem,
        val didSync: Boolean,
        val timestamp: Long,
        val preSyncScanLocation: CoordinateF
    ) : AccuracySyncEvent() {
        override val eventTimestamp: Long
            get() = timestamp
    }

    data class StartLocationSyncEvent(
        val startScanLocation: IScanLocation,
        val timestamp: Long
    ) : AccuracySyncEvent() {
        override val eventTimestamp: Long
            get() = timestamp
    }

    data class NoPositionSyncEvent(
        val identifier: String,
        val timestamp: Long,
        val preSyncScanLocation: CoordinateF
    ) : AccuracySyncEvent() {
        override val eventTimestamp: Long
            get() = timestamp
    }

    data class StartWifiSyncEvent(
        val identifier: String,
        val position: CoordinateF,
        val startDirection: Double,
        val timestamp: Long
    ) : AccuracySyncEvent() {
        override val eventTimestamp: Long
            get() = timestamp
    }

    /**
     * Each subclass implements this by returning its own timestamp constructor value.
     */
    abstract val eventTimestamp: Long
}
