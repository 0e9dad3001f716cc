/*
 * Decides whether and how to resynchronise the positioning engine to a known point, and publishes
 * the result as commands on the default greenrobot EventBus. The item and item-position overloads
 * measure the distance from the last known location to the target. SyncBusiness, built from the
 * active store's filters, then judges whether the sync is reasonable and whether to keep the
 * current angle, and the overload posts an AccuracySyncEvent for analytics before any Sync action.
 * The scan-location and coordinate overloads skip these checks, always post Sync and reset status,
 * while forceSync posts Force instead. The remaining methods stamp their arguments with the
 * current time and post other position-kit action events.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.core.common.events.analytics.AccuracySyncEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.extensions.offsetAngle
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2.internal.core.domain.usecase.navigation.business.SyncBusiness
import se.daltaria.tt2.pub.controllers.zones.ZonesController
import se.daltaria.tt2.pub.model.item.ItemPositionImpl
import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.shelves.IItem
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.util.extensions.distanceTo

internal class SyncPositionUseCase @Inject constructor(
        val storeRepository: StoreRepository,
        val statusRepository: StatusRepository,
        val positionStatus: InternalStatusController,
        val zonesController: ZonesController
) {
    /**
     * Does nothing but log a warning when the item has no position. Status is reset only by the
     * position overload, and only for a reasonable sync.
     */
    operator fun invoke(item: IItem, syncPosition: Boolean, syncAngle: Boolean, uncertainAngle: Boolean, withForce: Boolean) {
        item.itemPosition?.let {
            invoke(it, syncPosition, syncAngle, uncertainAngle, withForce)
        } ?: TT2Log.w("Tried to sync position at item ${item.name}, but this item has no positions")
    }

    /**
     * With no last known location, the position syncs when requested and the item position is
     * not disabled, and the angle follows syncAngle, since distance and reasonableness cannot be
     * judged. In that case isReasonable stays true and status is reset.
     */
    operator fun invoke(itemPosition: IItemPosition, syncPosition: Boolean, syncAngle: Boolean, uncertainAngle: Boolean, withForce: Boolean) {
        // One timestamp is shared by the analytics event and the Sync action, so both describe the
        // same sync moment.
        val currentTime = System.currentTimeMillis()

        val statusReport = positionStatus.statusReport

        // The filters are read from the active store on every call, so a store change takes effect
        // at the next sync.
        val business = SyncBusiness(storeRepository.getActiveStore().syncPositionFilter, storeRepository.getActiveStore().syncCompassFilter)

        // Stays 0 when there is no last known location, so the log then shows Distance=0.
        var calculatedDistance = 0f
        var isReasonable = true

        val (shouldSyncPosition, shouldSyncAngle) = statusReport.lastKnownLocation?.let {
            // Distance is measured to pointWithOffset, the same point later sent as the sync
            // position.
            calculatedDistance = it.distanceTo(itemPosition.pointWithOffset)

            var syncPositionAngle = syncAngle

            // With withForce the caller's syncAngle passes through unchanged; otherwise it is
            // replaced by the rule's result, so syncAngle=false can still become true.
            if (!withForce) {
                // Unless forced, the sync rules decide whether the current angle is kept
                syncPositionAngle = !business.shouldKeepCurrentAngle(calculatedDistance, positionStatus.isReferenceAngleCertain)
            }

            // Uses the number of rescue modes since the last sync and the distance. An
            // unreasonable result blocks the position sync and also skips the status reset at the
            // end.
            isReasonable = business.isReasonableSync(statusReport.numberOfRescueModesSinceLastSync, calculatedDistance)

            // Example: reasonable, not disabled and syncPosition=true gives true; any one of them
            // false gives false, and then no Sync action is posted.
            val willSyncPosition = isReasonable && !itemPosition.isDisabled && syncPosition

            // Posted whether or not the sync happens, carrying the decision as willSyncPosition.
            EventBus.getDefault().post(AccuracySyncEvent.SyncEvent(itemPosition, it.copy(), statusReport.numberOfRescueModesSinceLastSync, willSyncPosition, currentTime))

            willSyncPosition to syncPositionAngle
        } ?: run {
            (!itemPosition.isDisabled && syncPosition) to syncAngle
        }

        TT2Log.l("TT2.SyncPositionUseCase: Distance=$calculatedDistance" +
                " Sync Angle=${shouldSyncAngle}, IsReasonable=${isReasonable}, willSync=${shouldSyncPosition}")

        TT2Log.d("TT2.SyncPositionUseCase: Sending Signal $itemPosition  Angle: ${itemPosition.offsetAngle} ")

        // The Sync action goes out only when the position syncs, so its syncPosition field is
        // always true here and this overload never syncs the angle alone.
        if (shouldSyncPosition) {
            // When the angle is uncertain, the start angle is the current average compass heading
            // instead of the item's offsetAngle.
            EventBus.getDefault().post(PositionKitActionEvent.SyncPosition.Sync(
                    position = itemPosition.pointWithOffset,
                    startAngle = if(uncertainAngle) statusRepository.currentAverageCompassHeading else itemPosition.offsetAngle.toDouble(),
                    syncPosition = shouldSyncPosition,
                    syncAngle = shouldSyncAngle,
                    uncertainAngle = uncertainAngle,
                    timestamp = currentTime
            ).also {
                TT2Log.d("SyncPositionUseCase: $it")
            })
        }

        // The reset follows reasonableness, not whether Sync was posted, so a reasonable call for
        // a disabled position or with syncPosition=false still resets status.
        if (isReasonable) {
            positionStatus.syncReset()
        }
    }

    operator fun invoke(scanLocation: IScanLocation) {

        val currentTime = System.currentTimeMillis()

        positionStatus.statusReport.let { statusReport ->

            statusReport.lastKnownLocation?.let {
                // The analytics event is sent only when a last known location exists, while the
                // Sync action below is posted in every case.
                EventBus.getDefault().post(AccuracySyncEvent.SyncEvent(scanLocation.toItemPosition(), it.copy(), statusReport.numberOfRescueModesSinceLastSync, timestamp = currentTime))
            }

        }

        // A scanned location always syncs both position and angle
        EventBus.getDefault().post(PositionKitActionEvent.SyncPosition.Sync(
                position = scanLocation.position,
                startAngle = scanLocation.direction,
                syncPosition = true,
                syncAngle = true,
                uncertainAngle = false,
                timestamp = currentTime
        ))

        positionStatus.syncReset()
    }

    operator fun invoke(startPosition: CoordinateF, startAngle: Double, syncPosition: Boolean, syncAngle: Boolean, uncertainAngle: Boolean) {

        val currentTime = System.currentTimeMillis()

        positionStatus.statusReport.let { statusReport ->

            statusReport.lastKnownLocation?.let {
                // The analytics event carries the start coordinates in an ItemPositionImpl named
                // "Undefined" whose other fields are zero, null or false.
                EventBus.getDefault().post(AccuracySyncEvent.SyncEvent(ItemPositionImpl("Undefined", 0, 0, 0, null, null, null, null,
                        startPosition.x, startPosition.y, 0f, 0f, false), it.copy(), statusReport.numberOfRescueModesSinceLastSync, timestamp = currentTime))
            }

        }

        // No reasonableness check applies here: the caller's flags pass through unchanged and
        // status is always reset afterwards.
        EventBus.getDefault().post(PositionKitActionEvent.SyncPosition.Sync(
                position = CoordinateF(startPosition.x, startPosition.y),
                startAngle = if (uncertainAngle) statusRepository.currentAverageCompassHeading else startAngle,
                syncPosition = syncPosition,
                syncAngle = syncAngle,
                uncertainAngle = uncertainAngle,
                timestamp = currentTime
        ))

        positionStatus.syncReset()
    }

    fun forceSync(scanLocation: IScanLocation) {
        val currentTime = System.currentTimeMillis()

        positionStatus.statusReport.let { statusReport ->

            statusReport.lastKnownLocation?.let {
                EventBus.getDefault().post(AccuracySyncEvent.SyncEvent(scanLocation.toItemPosition(), it.copy(), statusReport.numberOfRescueModesSinceLastSync, timestamp = currentTime))
            }

        }

        // Marks the reference angle certain, which the item-position overload reads through
        // isReferenceAngleCertain when it decides whether to keep the angle. Unlike the other scan
        // overload, forceSync posts Force and does not call syncReset.
        positionStatus.setIsCertainReferenceAngle(true)

        EventBus.getDefault().post(PositionKitActionEvent.SyncPosition.Force(currentTime, scanLocation.position, scanLocation.direction))
    }

    operator fun invoke(lngLat: LngLat) {
        // Reads and resets no status; only the geographic coordinate and the time are sent.
        EventBus.getDefault().post(PositionKitActionEvent.SyncPosition.OnLocation(System.currentTimeMillis(), lngLat))
    }

    fun gnssSync(isStartSequence: Boolean) {
        EventBus.getDefault().post(PositionKitActionEvent.SyncPosition.GNSS(System.currentTimeMillis(), isStartSequence))
    }

    fun syncAngleCorrection(correction: Double, lngLat: LngLat) {
        EventBus.getDefault().post(PositionKitActionEvent.SyncPosition.AngleCorrection(System.currentTimeMillis(), correction, lngLat))
    }

    fun calibrateGyro(isStartSequence: Boolean) {
        TT2Log.d("SyncPositionUseCase.calibrateGyro isStartSequence: $isStartSequence ")
        EventBus.getDefault().post(PositionKitActionEvent.GyroCalibration(System.currentTimeMillis(), isStartSequence))
    }

    fun calibrateMagnetometer(isStartSequence: Boolean) {
        TT2Log.d("SyncPositionUseCase.calibrateMagnetometer isStartSequence: $isStartSequence ")
        EventBus.getDefault().post(PositionKitActionEvent.MagnetometerCalibration(System.currentTimeMillis(), isStartSequence))
    }

    fun manualSync(lngLat: LngLat, isStartSequence: Boolean) {
        EventBus.getDefault().post(PositionKitActionEvent.SyncPosition.ManualSync(System.currentTimeMillis(), lngLat, isStartSequence))
    }
}

/**
 * Only the code, floor level and position carry over into the item position.
 */
private fun IScanLocation.toItemPosition(): IItemPosition = ItemPositionImpl(
        this.code,
        this.floorLevelId,
        0,
        0,
        null,
        null,
        null,
        null,
        this.position.x,
        this.position.y,
        0f,
        0f,
        false
)
