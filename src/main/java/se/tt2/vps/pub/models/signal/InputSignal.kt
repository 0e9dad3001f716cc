/*
 * Defines the set of signals the VPS accepts, each pairing its payload with two timestamps and a
 * coarse type. Leaves built from raw timestamps store them at construction under the names
 * nanoTimestamp and systemTimestamp. The three wrapper leaves (SensorData, WifiStatus, WifiScan)
 * instead read both timestamps from their payload on every access. Each leaf fixes its type in a
 * getter, and the sealed branches Start, Sync and EnvironmentSignal fix it once for all their
 * leaves. Several leaves share one type, so a consumer that needs the exact signal must check the
 * class as well as the type.
 */
package se.tt2.vps.pub.models.signal

import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.devicecalibration.MagnetometerCalibration
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.gnss.EphemerideData
import se.tt2.vps.pub.models.gnss.GnssClock
import se.tt2.vps.pub.models.gnss.GnssMeasurement
import se.tt2.vps.pub.models.profile.VPSProfile
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.wifi.WifiScanUpdate
import se.tt2.vps.pub.models.wifi.WifiStatusUpdate
import se.tt2.vps.pub.models.gnss.GnssNavigationMessage as GnssNavigationMessageData

/**
 * Everything an integrator hands to the VPS (VPS.onInputSignal). Each signal carries the monotonic
 * time it was taken ([nanoTimestamp], the integrator's `vpsTimestamp`) and the wall-clock time
 * ([systemTimestamp], the integrator's `androidTimestamp`), and a coarse [type] that recorders use
 * to find the start and the end of a session.
 */
sealed class InputSignal {
    /**
     * Set from the vpsTimestamp constructor argument in most leaves; SensorData, WifiStatus and
     * WifiScan take it from their payload instead.
     */
    abstract val nanoTimestamp: Long
    abstract val systemTimestamp: Long
    /**
     * Overridden as a getter everywhere, so it adds no stored field and always agrees with the
     * leaf's class.
     */
    abstract val type: Type

    /**
     * Coarser than the leaves. WIFI, STAIRS, CALIBRATION and GNSS each cover two leaf classes, and
     * START, SYNC and ENVIRONMENT cover whole sealed branches, so Start.LngLat and Sync.LngLat
     * report START and SYNC, never LNG_LAT.
     */
    enum class Type {
        START,
        SYNC,
        EXIT,
        FLUSH,
        SENSOR_DATA,
        WIFI,
        LNG_LAT,
        ANGLE_CORRECTION,
        FLOOR_CHANGE,
        STAIRS,
        COMPASS,
        CALIBRATION,
        GNSS,
        GALDE_BEX,
        PROFILE,
        ENVIRONMENT
    }

    /** Starts (or restarts) the pipeline. */
    sealed class Start : InputSignal() {
        /**
         * Fixed once for the whole branch, so every Start leaf reports START, whatever its
         * payload.
         */
        override val type: Type get() = Type.START

        /** Start at a local map position with a heading [angle] in degrees. */
        class Position(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            coordinates: List<CoordinateF>,
            val syncPosition: Boolean = true,
            val syncAngle: Boolean = true,
            val angle: Float,
            val uncertainAngle: Boolean = false
        ) : Start() {
            /**
             * The constructor takes vpsTimestamp and androidTimestamp and stores them under the
             * base names, so readers never see the integrator's names.
             */
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
            /**
             * Holds the list passed in without copying it, so a caller that keeps and changes a
             * mutable list changes this signal too; nothing here requires the list to be
             * non-empty.
             */
            val positions: List<CoordinateF> = coordinates
        }

        /** Start at a geographic location; the heading comes from the location's bearing. */
        class LngLat(vpsTimestamp: Long, androidTimestamp: Long, val location: Location) : Start() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
        }

        /** Like [LngLat], with the bearing taken as relative to true north. */
        class LngLatFixedNorth(vpsTimestamp: Long, androidTimestamp: Long, val location: Location) : Start() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
        }

        /** A start with a compass angle: only the location is used. */
        class QuickStart(vpsTimestamp: Long, androidTimestamp: Long, val location: Location) : Start() {
            /**
             * Same shape as LngLat and LngLatFixedNorth; all three report START, so only the class
             * tells them apart.
             */
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
        }
    }

    /** Corrects the running position (and maybe heading) of a started pipeline. */
    sealed class Sync : InputSignal() {
        /**
         * Every Sync leaf reports SYNC, including Sync.LngLat and AccessPointFloorSwapSync.
         */
        override val type: Type get() = Type.SYNC

        /**
         * Same shape as Start.Position, but here syncAngle defaults to false and angle to 0f, so a
         * sync built with defaults carries no heading; Start.Position defaults syncAngle to true
         * and needs an explicit angle.
         */
        class Position(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            coordinates: List<CoordinateF>,
            val syncPosition: Boolean = true,
            val syncAngle: Boolean = false,
            val angle: Float = 0f,
            val uncertainAngle: Boolean = false
        ) : Sync() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
            val positions: List<CoordinateF> = coordinates
        }

        /** Forces position and heading; [forceAngle] says whether the heading is taken too. */
        class Force(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            coordinate: CoordinateF,
            val angle: Float,
            val keepContinuous: Boolean = true,
            val forceAngle: Boolean = true
        ) : Sync() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
            /**
             * A single position rather than a list; keepContinuous has no counterpart in
             * BaseEvent.Sync.ForceEvent, which carries only position, angle and forceAngle.
             */
            val position: CoordinateF = coordinate
        }

        class LngLat(vpsTimestamp: Long, androidTimestamp: Long, val location: Location) : Sync() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
        }

        /**
         * autoSetPosition is stored as isStartSequence, the name BaseEvent.Sync.GNSSSyncEvent uses
         * for the same flag.
         */
        class GNSSSync(vpsTimestamp: Long, androidTimestamp: Long, autoSetPosition: Boolean) : Sync() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
            val isStartSequence: Boolean = autoSetPosition
        }

        /**
         * location is nullable here, as in BaseEvent.Sync.ManualSyncEvent, and autoSetPosition is
         * renamed to isStartSequence as in GNSSSync.
         */
        class ManualSync(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            val location: Location?,
            autoSetPosition: Boolean
        ) : Sync() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
            val isStartSequence: Boolean = autoSetPosition
        }

        /** Raised by the floor-change handler: the user came out of a floor swap near an access point. */
        class AccessPointFloorSwapSync(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            val wifiStatusUpdate: BaseEvent.WifiStatusUpdate,
            val possibleEntries: List<CoordinateF>
        ) : Sync() {
            /**
             * wifiStatusUpdate is the engine's BaseEvent.WifiStatusUpdate, not the integrator's
             * models.wifi.WifiStatusUpdate that WifiStatus wraps; the two types share a simple
             * name.
             */
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
        }
    }

    /** One raw sensor sample; its timestamps are the sample's own. */
    class SensorData(val rawSensorData: RawSensorData) : InputSignal() {
        /**
         * Getters, not stored copies: both timestamps are read from rawSensorData on each access,
         * so they always match the sample.
         */
        override val nanoTimestamp: Long get() = rawSensorData.nanoTimestamp
        override val systemTimestamp: Long get() = rawSensorData.systemTimestamp
        override val type: Type get() = Type.SENSOR_DATA
    }

    /**
     * Wraps the integrator's Wi-Fi status and shares Type.WIFI with WifiScan, so only the class
     * tells a status from a scan.
     */
    class WifiStatus(update: WifiStatusUpdate) : InputSignal() {
        val wifiStatusUpdate: WifiStatusUpdate = update
        override val nanoTimestamp: Long get() = wifiStatusUpdate.nanoTimestamp
        override val systemTimestamp: Long get() = wifiStatusUpdate.systemTimestamp
        override val type: Type get() = Type.WIFI
    }

    class WifiScan(update: WifiScanUpdate) : InputSignal() {
        val wifiScanUpdate: WifiScanUpdate = update
        override val nanoTimestamp: Long get() = wifiScanUpdate.nanoTimestamp
        override val systemTimestamp: Long get() = wifiScanUpdate.systemTimestamp
        override val type: Type get() = Type.WIFI
    }

    /** Ends the session. */
    class Exit(vpsTimestamp: Long, androidTimestamp: Long) : InputSignal() {
        /**
         * Exit and Flush carry nothing but their timestamps and type.
         */
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.EXIT
    }

    /** Pushes buffered sensor data through the pipeline. */
    class Flush(vpsTimestamp: Long, androidTimestamp: Long) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.FLUSH
    }

    /**
     * The constructor names differ from the properties: angleCorrection becomes angle, and lngLat
     * becomes location, which defaults to null when no location is given.
     */
    class AngleCorrection(
        vpsTimestamp: Long,
        androidTimestamp: Long,
        angleCorrection: Float,
        lngLat: Location? = null
    ) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.ANGLE_CORRECTION
        val angle: Float = angleCorrection
        val location: Location? = lngLat
    }

    /** An outside (GPS) location. */
    class LngLat(vpsTimestamp: Long, androidTimestamp: Long, val location: Location) : InputSignal() {
        /**
         * Only this plain LngLat reports LNG_LAT; the Start and Sync LngLat leaves carry the same
         * Location but report START and SYNC.
         */
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.LNG_LAT
    }

    /**
     * Shares Type.STAIRS with StairPrediction; this one carries a yes/no flag, the other a
     * StepSurfaceType.
     */
    class StairInfo(vpsTimestamp: Long, androidTimestamp: Long, val isInStair: Boolean) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.STAIRS
    }

    class StairPrediction(
        vpsTimestamp: Long,
        androidTimestamp: Long,
        val predictedStair: StepSurfaceType
    ) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.STAIRS
    }

    /** The user (or the map) moved to another floor level, starting again at [startPosition]. */
    class FloorChange(
        vpsTimestamp: Long,
        androidTimestamp: Long,
        val floorLevelId: Long,
        newStartLocation: CoordinateF
    ) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.FLOOR_CHANGE
        /**
         * Stored from newStartLocation under the name BaseEvent.FloorChangeEvent also uses.
         */
        val startPosition: CoordinateF = newStartLocation
    }

    /**
     * Shares Type.CALIBRATION with ManualMagnetometerCalibration; both carry only isStartSequence,
     * so only the class says which sensor is meant.
     */
    class GyroCalibration(vpsTimestamp: Long, androidTimestamp: Long, val isStartSequence: Boolean) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.CALIBRATION
    }

    class ManualMagnetometerCalibration(
        vpsTimestamp: Long,
        androidTimestamp: Long,
        val isStartSequence: Boolean
    ) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.CALIBRATION
    }

    /**
     * Its fields match BaseEvent.CompassHeadingEvent one for one: magnetic and true heading,
     * accuracy, and x, y, z.
     */
    class CompassHeading(
        vpsTimestamp: Long,
        androidTimestamp: Long,
        val magneticHeading: Float,
        val trueHeading: Float,
        val headingAccuracy: Float,
        val x: Float,
        val y: Float,
        val z: Float
    ) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.COMPASS
    }

    /**
     * Shares Type.GNSS with GnssNavigationMessage; this leaf carries a clock plus a list of
     * measurements, the other a navigation message.
     */
    class GnssMeasurements(
        vpsTimestamp: Long,
        androidTimestamp: Long,
        val clock: GnssClock,
        val measurements: List<GnssMeasurement>
    ) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.GNSS
    }

    class GnssNavigationMessage(
        vpsTimestamp: Long,
        androidTimestamp: Long,
        navigationMessage: GnssNavigationMessageData
    ) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.GNSS
        /**
         * The payload type is imported as GnssNavigationMessageData because this class's own name
         * would otherwise shadow it.
         */
        val message: GnssNavigationMessageData = navigationMessage
    }

    /** Speed calibration between a start and a stop location. */
    class SpeedCalibration(
        vpsTimestamp: Long,
        androidTimestamp: Long,
        val action: Action,
        val startLocation: Location,
        val stopLocation: Location,
        val profileId: String
    ) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        /**
         * The only leaf with Type.GALDE_BEX.
         */
        override val type: Type get() = Type.GALDE_BEX

        /**
         * Marks which phase of a calibration this signal is; start and stop locations and
         * profileId are required for every action, ABORT included.
         */
        enum class Action {
            START,
            STOP,
            INTERMEDIATE_START,
            INTERMEDIATE_STOP,
            ABORT,
            START_GPS,
            STOP_GPS
        }
    }

    /** Sets (or with null clears) the walking profile. */
    class SetProfile(vpsTimestamp: Long, androidTimestamp: Long, val profile: VPSProfile?) : InputSignal() {
        override val nanoTimestamp: Long = vpsTimestamp
        override val systemTimestamp: Long = androidTimestamp
        override val type: Type get() = Type.PROFILE
    }

    /** Facts about the surroundings that the engine cannot measure itself. */
    sealed class EnvironmentSignal : InputSignal() {
        /**
         * Fixed for the branch, so every environment leaf reports ENVIRONMENT and only the class
         * tells them apart.
         */
        override val type: Type get() = Type.ENVIRONMENT

        class SetConstellations(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            val constellations: List<ConstellationType>
        ) : EnvironmentSignal() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
        }

        /**
         * Unlike its sibling leaves, it renames its payload: the ephemeride argument is exposed as
         * ephemerideData.
         */
        class SetEphemerides(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            ephemeride: EphemerideData
        ) : EnvironmentSignal() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
            val ephemerideData: EphemerideData = ephemeride
        }

        /** The local geomagnetic field: [declination] (the integrator's `north`), inclination, magnitude. */
        class SetMagneticField(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            north: Float,
            val inclination: Float,
            val magnitude: Float
        ) : EnvironmentSignal() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
            val declination: Float = north
        }

        /**
         * Sets a magnetometer calibration as environment data, apart from
         * ManualMagnetometerCalibration, which carries only isStartSequence under
         * Type.CALIBRATION.
         */
        class SetMagnetometerCalibration(
            vpsTimestamp: Long,
            androidTimestamp: Long,
            val magnetometerCalibration: MagnetometerCalibration
        ) : EnvironmentSignal() {
            override val nanoTimestamp: Long = vpsTimestamp
            override val systemTimestamp: Long = androidTimestamp
        }
    }
}
