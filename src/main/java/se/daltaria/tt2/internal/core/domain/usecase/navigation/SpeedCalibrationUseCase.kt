/*
 * Turns speed calibration requests for a profile into PositionKitActionEvent posts, with one event
 * subclass for each step of the manual flow and of the GPS-based flow. The class holds no state
 * and checks no order between calls, so a stop or abort is posted even if no start came before it.
 * Any sequencing rules must live outside this class. Each method forwards its three arguments
 * unchanged into the event.
 */
package se.daltaria.tt2.internal.core.domain.usecase.navigation

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2_domain.model.generic.LngLat

/**
 * Every method posts one calibration event on the default EventBus, stamped with the current time,
 * and returns without waiting for a handler.
 */
class SpeedCalibrationUseCase @Inject constructor(

) {

    /**
     * The timestamp is read with System.currentTimeMillis while the event is being built, so it
     * records the wall-clock time of the call, not of delivery.
     */
    fun start(profileId: String, startLocation: LngLat, stopLocation: LngLat) {
        EventBus.getDefault().post(
            PositionKitActionEvent.SpeedCalibration.Manual.Start(
                System.currentTimeMillis(), profileId, startLocation, stopLocation
            ))
    }

    /**
     * The intermediate steps take the same start and stop locations as the full run, not a
     * separate pair of points.
     */
    fun intermediateStart(profileId: String, startLocation: LngLat, stopLocation: LngLat) {
        EventBus.getDefault().post(
            PositionKitActionEvent.SpeedCalibration.Manual.IntermediateStart(
                System.currentTimeMillis(), profileId, startLocation, stopLocation
            ))
    }

    fun intermediateStop(profileId: String, startLocation: LngLat, stopLocation: LngLat) {
        EventBus.getDefault().post(
            PositionKitActionEvent.SpeedCalibration.Manual.IntermediateStop(
                System.currentTimeMillis(), profileId, startLocation, stopLocation
            ))
    }

    fun stop(profileId: String, startLocation: LngLat, stopLocation: LngLat) {
        EventBus.getDefault().post(
            PositionKitActionEvent.SpeedCalibration.Manual.Stop(
                System.currentTimeMillis(), profileId, startLocation, stopLocation
            ))
    }

    /**
     * Abort still needs both locations, because every event type here is built from the same four
     * values.
     */
    fun abort(profileId: String, startLocation: LngLat, stopLocation: LngLat) {
        EventBus.getDefault().post(
            PositionKitActionEvent.SpeedCalibration.Manual.Abort(
                System.currentTimeMillis(), profileId, startLocation, stopLocation
            ))
    }

    /**
     * GPS-based calibration has start, stop and abort events only, with no intermediate steps as
     * in the manual flow.
     */
    fun startGPSBasedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) {
        // Uses the GPSBased event family rather than Manual, so subscribers can tell the two flows
        // apart by event class.
        EventBus.getDefault().post(
            PositionKitActionEvent.SpeedCalibration.GPSBased.Start(
                System.currentTimeMillis(), profileId, startLocation, stopLocation
            ))
    }

    fun stopGPSBasedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) {
        EventBus.getDefault().post(
            PositionKitActionEvent.SpeedCalibration.GPSBased.Stop(
                System.currentTimeMillis(), profileId, startLocation, stopLocation
            ))
    }

    fun abortGPSBasedCalibration(profileId: String, startLocation: LngLat, stopLocation: LngLat) {
        EventBus.getDefault().post(
            PositionKitActionEvent.SpeedCalibration.GPSBased.Abort(
                System.currentTimeMillis(), profileId, startLocation, stopLocation
            ))
    }

}
