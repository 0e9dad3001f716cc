package se.tt2.vps.pub.models.signal

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.gnss.GnssClock
import se.tt2.vps.pub.models.gnss.GnssMeasurement
import se.tt2.vps.pub.models.wifi.AccessPoint

/**
 * The events the position engines work on. Input signals become base events (app.geo.convert's
 * `to…Event` converters), steps come out of the velocity model, and the serializers in this package
 * (BaseEventSerializerProvider, StartSerializerProvider, SyncSerializerProvider) list every leaf.
 */
sealed class BaseEvent {
    abstract val nanoTimestamp: Long
    abstract val systemTimestamp: Long
    abstract val event_type: EventType

    /** The start the engines are seeded with. */
    sealed class Start : BaseEvent() {
        override val event_type: EventType get() = EventType.START

        @Serializable
        data class LngLatEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val location: Location
        ) : Start()

        @Serializable
        data class LngLatFixedNorthEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val location: Location
        ) : Start()

        @Serializable
        data class QuickStartEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val location: Location
        ) : Start()

        /** A start at a local position [location] (metres on the floor map) with heading [angle] in degrees. */
        @Serializable
        data class PositionEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val location: CoordinateF,
            val angle: Float,
            val uncertainAngle: Boolean = false
        ) : Start() {
            /** The start position under the name the GNSS engines read it by. */
            val start_pos: CoordinateF get() = location
        }
    }

    sealed class Sync : BaseEvent() {
        override val event_type: EventType get() = EventType.SYNC

        @Serializable
        data class PositionEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val sync_position: CoordinateF,
            val id: String = "",
            /** Unit vector of the synced heading, or null when only the position is synced. */
            val direction: CoordinateF? = null
        ) : Sync()

        @Serializable
        data class ForceEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val position: CoordinateF,
            val angle: Float,
            val forceAngle: Boolean = true
        ) : Sync()

        @Serializable
        data class LngLatEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val location: Location
        ) : Sync()

        @Serializable
        data class GNSSSyncEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val isStartSequence: Boolean
        ) : Sync()

        @Serializable
        data class ManualSyncEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val location: Location?,
            val isStartSequence: Boolean
        ) : Sync()

        /** Sync after a floor swap that Wi-Fi revealed; [possibleEntries] are the stairs the user may have come by. */
        @Serializable
        data class AccessPointFloorSwapSyncEvent(
            override val nanoTimestamp: Long,
            override val systemTimestamp: Long,
            val wifiStatusUpdate: WifiStatusUpdate,
            val possibleEntries: List<CoordinateF>
        ) : Sync()
    }

    /**
     * One step (or stride window) from the velocity model: [speed] in m/s, walking [direction] in
     * radians in the device's navigation frame, [duration] in milliseconds.
     */
    @Serializable
    data class StepEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val speed: Float,
        val direction: Float,
        val duration: Long
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.STEP_EVENT
    }

    @Serializable
    data class LngLatEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val location: Location
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.LNG_LAT
    }

    @Serializable
    data class WiFiObservation(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val bssid: String,
        val rssi: Int,
        val frequency: Int?,
        val rtl_id: String,
        @Transient var accessPoint: AccessPoint? = null
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.WIFI_OBSERVATION
    }

    @Serializable
    data class WiFiScan(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val data: Array<WiFiObservation>
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.WIFI_SCAN
    }

    /** The access point the phone is connected to; [accessPoint] is filled in once it is looked up on the map. */
    @Serializable
    data class WifiStatusUpdate(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val bssid: String,
        val rtl_id: String,
        val rssi: Int,
        val frequency: Int?,
        @Transient var accessPoint: AccessPoint? = null
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.WIFI_STATUS_UPDATE
    }

    /** A heading correction of [angle] degrees, with the location it was taken at. */
    @Serializable
    data class AngleCorrectionEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val angle: Float,
        val location: Location?
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.ANGLE_CORRECTION
    }

    @Serializable
    data class CompassHeadingEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val magneticHeading: Float,
        val trueHeading: Float,
        val headingAccuracy: Float,
        val x: Float,
        val y: Float,
        val z: Float
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.COMPASS_HEADING
    }

    @Serializable
    data class FloorChangeEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val floorLevelId: Long,
        val startPosition: CoordinateF
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.FLOOR_CHANGE
    }

    @Serializable
    data class GyroCalibrationEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val isStartSequence: Boolean
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.GYRO_CALIBRATION
    }

    @Serializable
    data class MagnetometerCalibrationEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val isStartSequence: Boolean
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.MAGNETOMETER_CALIBRATION
    }

    @Serializable
    data class GnssMeasurementEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val clock: GnssClock,
        val measurements: List<GnssMeasurement>
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.GNSS_MEASUREMENT
    }

    /** The mode classifier's verdict on what the user is doing. */
    @Serializable
    data class ModePredictionEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val predictedMode: OutputSignal.Position.ActivityState
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.MODE_PREDICTION
    }

    @Serializable
    data class StairEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val isInStair: Boolean
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.STAIR
    }

    @Serializable
    data class StairPredictionEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val predictedStair: StepSurfaceType
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.STAIR_PREDICTION
    }

    @Suppress("ClassName")
    @Serializable
    data class setConstellationsEvent(
        override val nanoTimestamp: Long,
        override val systemTimestamp: Long,
        val constellations: List<ConstellationType>
    ) : BaseEvent() {
        override val event_type: EventType get() = EventType.SET_CONSTELLATIONS
    }
}
