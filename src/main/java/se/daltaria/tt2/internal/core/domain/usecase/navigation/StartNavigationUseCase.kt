/*
 * Starts the position engine from several kinds of starting data: a scanned location, a caller
 * position and angle, an item position, the OS GNSS fix, an open-terrain LngLat in three bearing
 * modes, or a Wi-Fi position. Every entry point first runs checkIfTT2isReady on StatusRepository
 * with the label "StartNavigationUseCase" and then builds a StartEvent for
 * InternalPositionKitEngineController. The scan, item and Wi-Fi starts also post an
 * AccuracySyncEvent on the default EventBus, reusing the timestamp and angle given to the engine
 * so both carry the same values. The scan and item starts also set the certain-reference-angle
 * flag on InternalStatusController before the engine event.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.controllers.positionkitengine.InternalPositionKitEngineController
import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.core.common.events.analytics.AccuracySyncEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.extensions.checkIfTT2isReady
import se.daltaria.tt2.internal.core.common.extensions.offsetAngle
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat

internal class StartNavigationUseCase @Inject constructor(
    val floorRepository: FloorRepository,
    val positionStatus: InternalStatusController,
    val statusRepository: StatusRepository,
    val positionKitEngineController: InternalPositionKitEngineController,
) {

    operator fun invoke(scanLocation: IScanLocation) {
        statusRepository.checkIfTT2isReady("StartNavigationUseCase")
        // One timestamp is taken and reused by both the engine start and the sync event, so the
        // two carry the same value.
        val currentTimeMillis = System.currentTimeMillis()

        // A scan start always marks the reference angle as certain, and the event below passes
        // uncertainAngle = false with isQRCodeStart = true, the only start in this class to do so.
        positionStatus.setIsCertainReferenceAngle(true)

        positionKitEngineController.onStartEvent(
            PositionKitActionEvent.StartEvent.OnPosition(
                startPosition = scanLocation.position,
                startAngle = scanLocation.direction,
                uncertainAngle = false,
                isQRCodeStart = true,
                timestamp = currentTimeMillis
            )
        )

        // The sync event gets the whole scanLocation, not just its position and direction.
        EventBus.getDefault().post(
            AccuracySyncEvent.StartLocationSyncEvent(
                scanLocation,
                currentTimeMillis
            )
        )
        TT2Log.d("StartNavigationUseCase.invoke($scanLocation)")
    }

    /**
     * Starts with a caller-given angle treated as uncertain; no status flag is set and no sync
     * event is posted.
     */
    operator fun invoke(startPosition: CoordinateF, startAngle: Double) {
        statusRepository.checkIfTT2isReady("StartNavigationUseCase")

        positionKitEngineController.onStartEvent(
            PositionKitActionEvent.StartEvent.OnPosition(
                startPosition = startPosition,
                startAngle = startAngle,
                uncertainAngle = true,
                isQRCodeStart = false,
                timestamp = System.currentTimeMillis()
            )
        )
    }

    /**
     * This method determines which version of the Item sync flow we will use.
     * Either using IItemPosition offset or Compass sensor sync
     */
    operator fun invoke(
        itemPosition: IItemPosition,
        uncertainAngle: Boolean
    ) {
        statusRepository.checkIfTT2isReady("StartNavigationUseCase")
        val currentTimeMillis = System.currentTimeMillis()

        // True takes the compass path: start at pointWithOffset with the averaged compass heading
        // and mark the angle uncertain. False starts at the same point with the item's offsetAngle
        // and marks it certain. Either way the sync event receives the angle that was sent to the
        // engine.
        if (uncertainAngle) {
            // Read once so the engine start and the sync event get the same heading.
            val currentAverageCompassHeading =
                statusRepository.currentAverageCompassHeading
            positionStatus.setIsCertainReferenceAngle(false)

            positionKitEngineController.onStartEvent(
                PositionKitActionEvent.StartEvent.OnPointWithCompass(
                    itemPosition.pointWithOffset,
                    currentAverageCompassHeading,
                    timestamp = currentTimeMillis
                )
            )
            TT2Log.l("TT2.StartNavigationUseCase: With compass=$uncertainAngle")

            // Post an Event to handle the Sync
            EventBus.getDefault().post(
                AccuracySyncEvent.StartSyncEvent(
                    itemPosition,
                    currentAverageCompassHeading,
                    currentTimeMillis
                )
            )

        } else {
            TT2Log.d("TT2.StartNavigationUseCase: With safe angle=${itemPosition.offsetAngle}")
            // The status is set to certain, but the event below still passes uncertainAngle = true;
            // these are separate flags and should be changed on purpose, not matched.
            positionStatus.setIsCertainReferenceAngle(true)

            // offsetAngle is converted to Double here and again for the sync event below, so both
            // carry the same start angle.
            positionKitEngineController.onStartEvent(
                PositionKitActionEvent.StartEvent.OnPosition(
                    startPosition = itemPosition.pointWithOffset,
                    startAngle = itemPosition.offsetAngle.toDouble(),
                    uncertainAngle = true,
                    isQRCodeStart = false,
                    timestamp = currentTimeMillis
                )
            )

            // Post an Event to handle the Sync
            EventBus.getDefault().post(
                AccuracySyncEvent.StartSyncEvent(
                    itemPosition,
                    itemPosition.offsetAngle.toDouble(),
                    currentTimeMillis
                )
            )
        }
    }

    fun invokeGPStoTT2Start() {
        statusRepository.checkIfTT2isReady("StartNavigationUseCase")

        val currentTimeMillis = System.currentTimeMillis()
        val currentOSGNSSLngLat = statusRepository.currentOSGNSSLngLat

        // If there is no current OS GNSS fix, nothing is sent and the method returns quietly after
        // the readiness check.
        if (currentOSGNSSLngLat != null) {
            // The GNSS LngLat is passed as it is, unlike the open-terrain starts below, which
            // change or replace the bearing.
            positionKitEngineController.onStartEvent(
                PositionKitActionEvent.StartEvent.OnGPSLocation(
                    location = currentOSGNSSLngLat,
                    timestamp = currentTimeMillis
                )
            )
        }

    }

    fun invokeOpenTerrainStart(lngLat: LngLat) {
        statusRepository.checkIfTT2isReady("StartNavigationUseCase")
        val currentTimeMillis = System.currentTimeMillis()

        // A bearing b becomes 90 - b before the engine sees it; for example, 30 becomes 60, 0
        // becomes 90 and 180 becomes -90. The result is not wrapped into any range, and a null
        // bearing stays null.
        positionKitEngineController.onStartEvent(
            PositionKitActionEvent.StartEvent.OnLocation(
                location = lngLat.copy(
                    bearing = lngLat.bearing?.let { -it + 90 },
                ),
                timestamp = currentTimeMillis
            )
        )
    }

    fun invokeOpenTerrainQuickStart(lngLat: LngLat) {
        statusRepository.checkIfTT2isReady("StartNavigationUseCase")
        val currentTimeMillis = System.currentTimeMillis()
        // Any bearing already on lngLat is replaced by the averaged compass heading.
        val currentCompassHeading = statusRepository.currentAverageCompassHeading
        positionKitEngineController.onStartEvent(
            PositionKitActionEvent.StartEvent.OnLocationWithCompassAngle(
                location = lngLat.copy(
                    bearing = currentCompassHeading
                ),
                timestamp = currentTimeMillis
            )
        )
    }

    fun invokeOpenTerrainFixedNorthStart(lngLat: LngLat) {
        statusRepository.checkIfTT2isReady("StartNavigationUseCase")
        val currentTimeMillis = System.currentTimeMillis()

        // The LngLat goes to the engine as given, with its bearing untouched.
        positionKitEngineController.onStartEvent(
            PositionKitActionEvent.StartEvent.OnLocationFixedNorth(
                location = lngLat,
                timestamp = currentTimeMillis
            )
        )
    }

    /**
     * The identifier defaults to "undefined" and is sent only in the sync event; the engine start
     * uses position and compass heading alone.
     */
    fun invokeWifiStart(
        position: CoordinateF,
        identifier: String = "undefined"
    ) {

        statusRepository.checkIfTT2isReady("StartNavigationUseCase")

        val currentTimeMillis = System.currentTimeMillis()
        // Read once and used both as the engine start angle and as the sync event's
        // startDirection.
        val currentAverageCompassHeading = statusRepository.currentAverageCompassHeading

        // Start the engine
        positionKitEngineController.onStartEvent(
            PositionKitActionEvent.StartEvent.OnPointWithCompass(
                startPosition = position,
                startAngle = currentAverageCompassHeading,
                timestamp = currentTimeMillis
            )
        )

        // post an event to handle the internal sync
        EventBus.getDefault().post(
            AccuracySyncEvent.StartWifiSyncEvent(
                identifier = identifier,
                position = position,
                startDirection = currentAverageCompassHeading,
                timestamp = currentTimeMillis
            )
        )
    }
}
