/*
 * Sealed set of output events covering positions, headings, navigation, recording, calibration,
 * floor, power and error signals. Because the hierarchy is sealed, a receiver can branch on the
 * variant with an exhaustive when. Most variants are plain classes, which compare by identity.
 * Only OnVPSError and OnGnssAttackInfo are data classes, so they have value equality and copy.
 */
package se.daltaria.tt2.internal.core.common.events.positionkit

import se.daltaria.tt2.internal.positionKit.receivers.PowerStateReceiver
import se.daltaria.tt2.pub.model.gnss.GNSSAttack
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.model.map.LocationBundle

internal sealed class PositionKitOutputEvent {
    /**
     * OnNewUXPosition and OnNewMLPosition carry this same MeterScale type, so only the event class
     * tells the three apart.
     */
    class OnNewPosition(val location: LocationBundle.MeterScale) : PositionKitOutputEvent()
    class OnNewUXPosition(val location: LocationBundle.MeterScale) : PositionKitOutputEvent()
    class OnNewRealWorldOffset(val direction: Double) : PositionKitOutputEvent()
    class OnNewNavigationBundle(val navigationBundle: NavBundle) : PositionKitOutputEvent()
    class OnStartNavigation(
        val position: CoordinateF,
        val angle: Double,
        val isQRCodeStart: Boolean
    ) : PositionKitOutputEvent()
    class OnStopNavigation : PositionKitOutputEvent()
    class OnStartRecording : PositionKitOutputEvent()
    class OnStopRecording : PositionKitOutputEvent()
    class OnPositionLost : PositionKitOutputEvent()

    class OnTrolleyDetection(
        val currentTime: Long
    ) : PositionKitOutputEvent()

    /**
     * Both outcomes inherit profileId from this sealed parent, so a handler can read it before
     * checking for Success or Failure.
     */
    sealed class OnSpeedCalibration(
        val profileId: String,
    ):  PositionKitOutputEvent() {
        class Success(
            profileId: String,
            val speedFactor: Float,
            val mlModelName: String,
        ): OnSpeedCalibration(profileId)

        class Failure(
            profileId: String,
            val message: String,
        ): OnSpeedCalibration(profileId)
    }

    class OnNewDirection(val direction: Double) : PositionKitOutputEvent()
    class OnNewOffsetDirection(val direction: Double) : PositionKitOutputEvent()
    /**
     * OnWifiFloorChange has identical fields, so only the class distinguishes the two.
     */
    class OnFloorChange(val newFloorLevelId: Long, val timestamp: Long) : PositionKitOutputEvent()
    class OnWifiFloorChange(val newFloorLevelId: Long, val timestamp: Long) : PositionKitOutputEvent()
    class ClearMLHistory : PositionKitOutputEvent()
    class OnPowerState(val state: PowerStateReceiver.PowerState) : PositionKitOutputEvent()
    class OnStartNavigationOutdoors(val location: LocationBundle.LngLatScale) : PositionKitOutputEvent()
    /**
     * Any or all of the three locations may be null, so receivers must null-check each one.
     */
    class OnNewLngLatLocation(
        val mlLocation: LocationBundle.LngLatScale?,
        val gnssLocation: LocationBundle.LngLatScale?,
        val osGNSSLocation: LocationBundle.LngLatScale?
    ) : PositionKitOutputEvent()

    class OnSensorsInitiated : PositionKitOutputEvent()

    /**
     * currentPosition is nullable, while the timestamp is always present.
     */
    class OnRescueMode(
        val timestamp: Long,
        val currentPosition: NavBundle?,
    ) : PositionKitOutputEvent()

    class OnNewMLPosition(val location: LocationBundle.MeterScale) : PositionKitOutputEvent()
    class OnConsistencyScore(val timestamp: Long, val score: Int): PositionKitOutputEvent()
    /**
     * Only timestamp and message are required; exception, error and stacktrace default to null, so
     * a caller may supply any mix of them.
     */
    data class OnVPSError(
        val timestamp: Long,
        val message: String,
        val exception: Exception? = null,
        val error: Error? = null,
        val stacktrace: String? = null
    ): PositionKitOutputEvent()

    data class OnGnssAttackInfo ( val attacks: List<GNSSAttack> ) : PositionKitOutputEvent()

}
