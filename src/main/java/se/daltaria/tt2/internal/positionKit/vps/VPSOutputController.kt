/*
 * Translates each signal from the positioning engine into an optional PositionKitOutputEvent,
 * writing some results into shared status through use cases on the way. A single exhaustive when
 * over OutputSignal picks a branch per subtype. Some branches build a NavBundle and emit it. Some
 * only record state and return null. Others pass straight to extension mappers. Two fields carry
 * state between calls: the last heading, used to drop repeated headings, and a particle-filter
 * offset angle. The offset is set only by RotationDeviationAngle and is added to later Rotation
 * headings when angle correction is enabled.
 */
package se.daltaria.tt2.internal.positionKit.vps

import javax.inject.Inject
import javax.inject.Singleton
import se.tt2.vps.pub.extensions.radiansToDegrees
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.signal.OutputSignal
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetRealWorldCoordinateConverterUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentOSGNSSLngLatUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2GNSSLngLatPositionUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentTT2LocationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsINSReadyUseCase
import se.daltaria.tt2.internal.positionKit.vps.extensions.toPositionKitOutputEvent
import se.daltaria.tt2.internal.positionKit.vps.extensions.toLngLat
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.model.map.LocationBundle

@Singleton
internal class VPSOutputController @Inject constructor(
    private val updateCurrentPositionUseCase: UpdateCurrentPositionUseCase,
    private val getCurrentPositionUseCase: GetCurrentPositionUseCase,
    private val getRealWorldCoordinateConverterUseCase: GetRealWorldCoordinateConverterUseCase,
    private val updateCurrentTT2GNSSLngLatPositionUseCase: UpdateCurrentTT2GNSSLngLatPositionUseCase,
    private val updateCurrentTT2LocationUseCase: UpdateCurrentTT2LocationUseCase,
    private val updateOSGNSSLngLatUseCase: UpdateCurrentOSGNSSLngLatUseCase,
    private val updateIsINSReadyUseCase: UpdateIsINSReadyUseCase,
) {
    /**
     * Only the offset is cleared, so headings read as uncorrected until a new
     * RotationDeviationAngle arrives. lastKnownRotation is kept, so resending the last heading
     * still yields null.
     */
    fun reset() {
        particleFilterOffsetAngle = null
    }

    private var lastKnownPosition: CoordinateF? = null
    private var lastKnownRotation: Float? = null
    /**
     * Added to the raw heading before the degree conversion, so it is in the same unit as the
     * heading. It stays null, and is read as 0, until a RotationDeviationAngle signal sets it.
     */
    private var particleFilterOffsetAngle: Float? = null

    /**
     * With no else branch, the compiler requires a branch for every OutputSignal subtype, and the
     * result is null wherever nothing should be emitted.
     */
    fun onOutputSignal(signal: OutputSignal): PositionKitOutputEvent? = when (signal) {
        is OutputSignal.Position -> {
            val now = System.currentTimeMillis()
            // The converter may be absent. Then lngLat is null and the bundle carries only the
            // meter-scale position.
            val lngLat = getRealWorldCoordinateConverterUseCase()?.metersToLngLat(
                CoordinateD(
                    x = signal.position.x.toDouble(),
                    y = signal.position.y.toDouble()
                )
            )

            // Status and activity state are matched by enum name. A name that NavBundle's enums
            // lack makes valueOf throw, which falls back to CONFIDENT or ACTIVE instead of failing
            // the whole signal.
            val bundle = NavBundle(
                timestamp = now,
                position = se.daltaria.tt2_domain.model.generic.CoordinateF(
                    x = signal.position.x,
                    y = signal.position.y
                ),
                std = signal.std,
                status = runCatching { NavBundle.Status.valueOf(signal.status.name) }.getOrDefault(NavBundle.Status.CONFIDENT),
                activityState = runCatching { NavBundle.ActivityState.valueOf(signal.activityState.name) }.getOrDefault(NavBundle.ActivityState.ACTIVE),
                lngLatCoordinate = lngLat,
                floorLevelId = signal.currentFloorLevelId,
                trustedPosition = signal.trustedPosition
            )
            // Of the position branches, only this one stores the bundle as the current position.
            // ML and UX positions are emitted without being recorded.
            updateCurrentPositionUseCase(bundle)
            PositionKitOutputEvent.OnNewPosition(
                location = LocationBundle.MeterScale(
                    navBundle = bundle,
                    timestamp = now
                )
            )
        }
        is OutputSignal.Rotation -> {
            // Only emit a new direction when the heading actually changed
            if (signal.heading != lastKnownRotation) {
                // Stored before any offset is applied, so deduplication compares raw headings.
                lastKnownRotation = signal.heading

                // Example: heading 1.0 rad with offset 0.5 rad gives about 57.3° before correction
                // and about 85.9° after.
                val offsetAngle = particleFilterOffsetAngle ?: 0f
                val angleBeforeOffset = signal.heading.toDouble().radiansToDegrees()
                val angleAfterOffset = (signal.heading + offsetAngle).toDouble().radiansToDegrees()

                PositionKitOutputEvent.OnNewDirection(
                    direction = if (TT2.angleCorrectionSettings.useParticleFilterAngleCorrection) {
                        angleAfterOffset
                    } else {
                        angleBeforeOffset
                    }
                )
            } else {
                null
            }
        }
        is OutputSignal.MLOutputPosition -> {
            // ML positions get a fixed CONFIDENT/ACTIVE status, floor 0, trusted true and no
            // lng/lat coordinate, whatever the signal held.
            val now = System.currentTimeMillis()
            val bundle = NavBundle(
                timestamp = now,
                position = se.daltaria.tt2_domain.model.generic.CoordinateF(
                    x = signal.position.x,
                    y = signal.position.y
                ),
                std = signal.std,
                status = NavBundle.Status.CONFIDENT,
                activityState = NavBundle.ActivityState.ACTIVE,
                floorLevelId = 0L,
                trustedPosition = true
            )

            PositionKitOutputEvent.OnNewMLPosition(
                location = LocationBundle.MeterScale(
                    navBundle = bundle,
                    timestamp = now
                )
            )
        }
        is OutputSignal.UXPosition -> {
            // Built the same way as the ML position but emitted as a UX event.
            val now = System.currentTimeMillis()
            val bundle = NavBundle(
                timestamp = System.currentTimeMillis(),
                position = se.daltaria.tt2_domain.model.generic.CoordinateF(
                    x = signal.position.x,
                    y = signal.position.y
                ),
                std = signal.std,
                status = NavBundle.Status.CONFIDENT,
                activityState = NavBundle.ActivityState.ACTIVE,
                floorLevelId = 0L,
                trustedPosition = true
            )

            PositionKitOutputEvent.OnNewUXPosition(
                location = LocationBundle.MeterScale(
                    navBundle = bundle,
                    timestamp = now
                )
            )
        }
        is OutputSignal.FloorChangeSignal -> {
            TT2Log.l("FloorChange: New Floor id =${signal.floorLevelId}")
            PositionKitOutputEvent.OnFloorChange(
                newFloorLevelId = signal.floorLevelId,
                timestamp = System.currentTimeMillis()
            )
        }
        is OutputSignal.RescueModeSignal -> {
            // Attaches whatever current position the status store holds at this moment.
            PositionKitOutputEvent.OnRescueMode(
                timestamp = System.currentTimeMillis(),
                currentPosition = getCurrentPositionUseCase()
            )
        }
        is OutputSignal.ClearMLHistorySignal -> {
            PositionKitOutputEvent.ClearMLHistory()
        }
        is OutputSignal.WiFiFloorChangeSignal -> {
            // A WiFi floor change with no floor id produces no event.
            signal.floorLevelId?.let { floorLevelId ->
                PositionKitOutputEvent.OnWifiFloorChange(
                    newFloorLevelId = floorLevelId,
                    timestamp = System.currentTimeMillis()
                )
            }
        }
        is OutputSignal.ConsistencyScoreSignal -> {
            // The mapper receives the time of handling as the event timestamp.
            signal.toPositionKitOutputEvent(System.currentTimeMillis())
        }
        is OutputSignal.UserInfo.GnssAttackInfo -> {
            signal.toPositionKitOutputEvent()
        }
        is OutputSignal.UserInfo.VPSError -> {
            // Unlike the other branches, this keeps the signal's own timestamp and does not take
            // the current time.
            PositionKitOutputEvent.OnVPSError(
                timestamp = signal.timestamp,
                message = signal.message,
                exception = signal.exception,
                error = signal.error,
                stacktrace = signal.stacktrace
            )
        }
        is OutputSignal.LngLatLocation -> {
            val now = System.currentTimeMillis()
            // All three locations share one timestamp, so they can be matched as a single sample.
            val mlLocation = signal.mlLocation.toLngLat(now)
            val gnssLocation = signal.gnssLocation.toLngLat(now)
            val osLocation = signal.osProvidedLocation.toLngLat(now)

            // The three locations are stored before the event is built, so the status store
            // already holds them when the event is returned.
            updateCurrentTT2LocationUseCase(mlLocation)
            updateCurrentTT2GNSSLngLatPositionUseCase(gnssLocation)
            updateOSGNSSLngLatUseCase(osLocation)
            signal.toPositionKitOutputEvent()
        }
        is OutputSignal.RotationDeviationAngle -> {
            // Only recorded, with no event. It changes the output of later Rotation signals, not
            // of past ones.
            particleFilterOffsetAngle = signal.angle
            null
        }
        is OutputSignal.UserInfo.InsStatus -> {
            // INS readiness goes only to the status store.
            updateIsINSReadyUseCase(signal.isReady)
            null
        }
        is OutputSignal.MagnetometerMapData -> {
            // These signals are consumed without producing any event.
            null
        }
        is OutputSignal.SpeedCalibration -> signal.toPositionKitOutputEvent()
        is OutputSignal.ClusterSwapSignal -> null
        is OutputSignal.ModePrediction -> null
        is OutputSignal.ParticleSignal -> null
        is OutputSignal.SyncSignal -> null
    }

    companion object {
        private const val TAG = "VPSOutputHandler"
    }
}
