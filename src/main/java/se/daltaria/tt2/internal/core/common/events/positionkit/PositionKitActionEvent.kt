/*
 * Defines the closed set of event values that carry commands and sensor input into position-kit
 * handling: floor and profile changes, environment data, sensor calibration, GNSS, GPS, compass
 * and Wi-Fi input, speed calibration, position syncs, and start and stop. The root and every
 * grouping class are sealed, so a `when` over any of them can be exhaustive, and adding a subclass
 * makes every such `when` fail to compile until it handles the new case. Nested sealed groups let
 * a handler match a whole family with one `is` check before branching on the exact variant. Most
 * leaves carry a Long timestamp, but it is declared at different levels and never on the root, so
 * reading it requires narrowing the type first.
 */
package se.daltaria.tt2.internal.core.common.events.positionkit

import android.location.Location
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2.internal.core.model.gnss.EphemerideData
import se.daltaria.tt2.internal.core.model.gnss.InternalGnssClock
import se.daltaria.tt2.internal.core.model.gnss.InternalGnssMeasurement
import se.daltaria.tt2.internal.core.model.gnss.InternalGnssNavigationMessage
import se.daltaria.tt2.internal.core.model.wifi.WifiScan
import se.daltaria.tt2.internal.core.model.wifi.WifiStatusUpdate
import se.daltaria.tt2.internal.positionKit.compass.CompassData
import se.daltaria.tt2_domain.model.generic.ConstellationType
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * The root has no members of its own, so any value must be narrowed to a subclass before its
 * fields can be read.
 */
sealed class PositionKitActionEvent {
    /**
     * This has no timestamp, unlike most events. As a plain class, two instances with the same id
     * and coordinate are still unequal.
     */
    class OnFloorChange(
        val floorLevelId: Long,
        val newStartLocation: CoordinateF,
    ): PositionKitActionEvent()
    class InitFloorLevel(val floorLevelId: Long): PositionKitActionEvent()

    /**
     * Carries the whole profile object rather than an id, so a handler receives the profile's
     * contents directly.
     */
    class SetProfile(
        val timestamp: Long,
        val profile: TT2UserProfile,
    ) : PositionKitActionEvent()

    /**
     * timestamp is a property of this sealed parent, and the subclasses pass it through as plain
     * parameters. After an `is Environment` check, a handler can read timestamp without knowing
     * which variant it has.
     */
    sealed class Environment(val timestamp: Long) : PositionKitActionEvent() {
        class SetEphemerides(
            timestamp: Long,
            val ephemerideData: EphemerideData
        ) :
            Environment(timestamp) {
            /**
             * Returns fixed text with neither the timestamp nor the payload, so a log line shows
             * only which variant it was. The other two Environment variants follow the same
             * pattern.
             */
            override fun toString(): String = "Environment.SetEphemerides()"
        }

        class SetConstellations(
            timestamp: Long, val constellations: List<ConstellationType>
        ) : Environment(timestamp) {
            override fun toString(): String = "Environment.SetConstellations()"
        }

        class SetMagneticField(
            timestamp: Long, val magneticFieldData: MagneticFieldData
        ) : Environment(timestamp) {
            override fun toString(): String = "Environment.SetMagneticField()"
        }
    }

    /**
     * As a data class, two values with the same timestamp and flag compare equal and print their
     * fields.
     */
    data class MagnetometerCalibration(
        val timestamp: Long,
        val isStartSequence: Boolean
    ) :
        PositionKitActionEvent()

    /**
     * This has the same fields as MagnetometerCalibration, but the generated equals also checks
     * the class, so a gyro event never equals a magnetometer event.
     */
    data class GyroCalibration(
        val timestamp: Long,
        val isStartSequence: Boolean
    ) :
        PositionKitActionEvent()

    /**
     * Data-class equality compares the measurements list element by element, so it depends on the
     * element type's own equals.
     */
    data class GnssMeasurementEvent(
        val timestamp: Long,
        val clock: InternalGnssClock,
        val measurements: List<InternalGnssMeasurement>
    ) : PositionKitActionEvent()

    data class GnssNavigationMessage(
        val timestamp: Long,
        val message: InternalGnssNavigationMessage
    ) : PositionKitActionEvent()

    /**
     * Wraps the platform Location, which holds its own fix time, so there is no separate timestamp
     * field here.
     */
    class GPSEvent(val location: Location) : PositionKitActionEvent()

    class CompassEvent(val compassData: CompassData) : PositionKitActionEvent()

    /**
     * Start and Stop are singletons with no payload, and each exists as a single instance.
     */
    sealed class WifiScannerEvent : PositionKitActionEvent() {
        object Start : WifiScannerEvent()
        object Stop : WifiScannerEvent()
    }

    sealed class WifiEvent : PositionKitActionEvent() {
        class Status(val status: WifiStatusUpdate) : WifiEvent()
        class Scan(val scan: WifiScan) : WifiEvent()
    }

    /**
     * profileId is the only field shared at this level. GPSBased and Manual each declare their own
     * timestamp, startLocation and stopLocation, so code holding only a SpeedCalibration must
     * narrow to one of them to read those.
     */
    sealed class SpeedCalibration(val profileId: String) : PositionKitActionEvent() {
        sealed class GPSBased(
            val timestamp: Long,
            profileId: String,
            val startLocation: LngLat,
            val stopLocation: LngLat
        ) : SpeedCalibration(profileId) {
            /**
             * Start, Stop and Abort carry the same four values, so the phase is conveyed only by
             * which subclass is built.
             */
            class Start(
                timestamp: Long,
                profileId: String,
                startLocation: LngLat,
                stopLocation: LngLat
            ) : GPSBased(
                timestamp,
                profileId,
                startLocation,
                stopLocation
            ) {
                /**
                 * Returns fixed text without locations or profileId, and every other
                 * speed-calibration leaf does the same.
                 */
                override fun toString(): String = "SpeedCalibration.GPSBased.Start()"
            }

            class Stop(
                timestamp: Long,
                profileId: String,
                startLocation: LngLat,
                stopLocation: LngLat
            ) : GPSBased(
                timestamp,
                profileId,
                startLocation,
                stopLocation
            ) {
                override fun toString(): String = "SpeedCalibration.GPSBased.Stop()"
            }

            class Abort(
                timestamp: Long,
                profileId: String,
                startLocation: LngLat,
                stopLocation: LngLat
            ) : GPSBased(
                timestamp,
                profileId,
                startLocation,
                stopLocation
            ) {
                override fun toString(): String = "SpeedCalibration.GPSBased.Abort()"
            }
        }

        /**
         * Besides Start, Stop and Abort, this family adds IntermediateStart and IntermediateStop,
         * so an exhaustive `when` over Manual must cover five cases, while one over GPSBased
         * covers three.
         */
        sealed class Manual(
            val timestamp: Long,
            profileId: String,
            val startLocation: LngLat,
            val stopLocation: LngLat
        ) : SpeedCalibration(profileId) {
            class Start(
                timestamp: Long,
                profileId: String,
                startLocation: LngLat,
                stopLocation: LngLat
            ) : Manual(
                timestamp,
                profileId,
                startLocation,
                stopLocation
            ) {
                override fun toString(): String = "SpeedCalibration.Manual.Start()"
            }

            class Stop(
                timestamp: Long,
                profileId: String,
                startLocation: LngLat,
                stopLocation: LngLat
            ) : Manual(
                timestamp,
                profileId,
                startLocation,
                stopLocation
            ) {
                override fun toString(): String = "SpeedCalibration.Manual.Stop()"
            }

            class Abort(
                timestamp: Long,
                profileId: String,
                startLocation: LngLat,
                stopLocation: LngLat
            ) : Manual(
                timestamp,
                profileId,
                startLocation,
                stopLocation
            ) {
                override fun toString(): String = "SpeedCalibration.Manual.Abort()"
            }

            class IntermediateStart(
                timestamp: Long,
                profileId: String,
                startLocation: LngLat,
                stopLocation: LngLat
            ) : Manual(
                timestamp,
                profileId,
                startLocation,
                stopLocation
            ) {
                override fun toString(): String = "SpeedCalibration.Manual.IntermediateStart()"
            }

            class IntermediateStop(
                timestamp: Long,
                profileId: String,
                startLocation: LngLat,
                stopLocation: LngLat
            ) : Manual(
                timestamp,
                profileId,
                startLocation,
                stopLocation
            ) {
                override fun toString(): String = "SpeedCalibration.Manual.IntermediateStop()"
            }
        }
    }

    /**
     * The group itself declares no fields. The position of timestamp among the constructor
     * parameters varies: Sync and Reset take it last and the others take it first, so positional
     * constructor calls need checking against each declaration.
     */
    sealed class SyncPosition : PositionKitActionEvent() {
        data class AngleCorrection(
            val timestamp: Long,
            val angleCorrection: Double,
            val lngLat: LngLat
        ) :
            SyncPosition()

        data class Force(
            val timestamp: Long,
            val position: CoordinateF,
            val angle: Double
        ) :
            SyncPosition()

        /**
         * The three flags travel alongside position and startAngle, and the class itself does not
         * enforce any combination of them.
         */
        data class Sync(
            val position: CoordinateF,
            val startAngle: Double,
            val syncPosition: Boolean,
            val syncAngle: Boolean,
            val uncertainAngle: Boolean,
            val timestamp: Long
        ) : SyncPosition()

        data class OnLocation(
            val timestamp: Long,
            val location: LngLat
        ) : SyncPosition()

        data class GNSS(
            val timestamp: Long,
            val isStartSequence: Boolean
        ) : SyncPosition()

        /**
         * Unlike its data-class siblings, this is a plain class, so equal fields do not make two
         * instances equal and there is no field-listing toString.
         */
        class ManualSync(
            val timestamp: Long,
            val location: LngLat,
            val isStartSequence: Boolean
        ) : SyncPosition()

        /**
         * radius is stored as a plain Double with no range check in this class.
         */
        data class Reset(
            val position: CoordinateF,
            val radius: Double,
            val timestamp: Long
        ) : SyncPosition()
    }

    /**
     * All six variants are plain classes. The first four carry only a LngLat and a timestamp and
     * differ only in type, while OnPosition and OnPointWithCompass carry a CoordinateF and an
     * angle.
     */
    sealed class StartEvent : PositionKitActionEvent() {
        class OnLocation(
            val location: LngLat,
            val timestamp: Long
        ) : StartEvent()

        class OnGPSLocation(
            val location: LngLat,
            val timestamp: Long
        ) : StartEvent()

        class OnLocationFixedNorth(
            val location: LngLat,
            val timestamp: Long
        ) : StartEvent()

        class OnLocationWithCompassAngle(
            val location: LngLat,
            val timestamp: Long
        ) : StartEvent()

        /**
         * Unlike OnPointWithCompass, this adds the isQRCodeStart and uncertainAngle flags
         * alongside the start angle.
         */
        class OnPosition(
            val startPosition: CoordinateF,
            val startAngle: Double,
            val isQRCodeStart: Boolean,
            val uncertainAngle: Boolean,
            val timestamp: Long
        ) : StartEvent()

        class OnPointWithCompass(
            val startPosition: CoordinateF,
            val startAngle: Double,
            val timestamp: Long
        ) : StartEvent()
    }

    /**
     * A sealed family with a single variant, so an exhaustive `when` over StopEvent needs just one
     * branch.
     */
    sealed class StopEvent : PositionKitActionEvent() {
        class Stop(val timestamp: Long) : StopEvent()
    }
}
