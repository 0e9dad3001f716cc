package se.tt2.vps.pub.models.signal

import kotlinx.serialization.Serializable
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.gnss.GNSSAttack
import app.sensor.data.TimestampPair

/**
 * Everything the VPS hands to its VPSOutputHandler: positions (in metres on the current floor
 * map), headings, floor changes and status information.
 */
sealed class OutputSignal {

    /** Where a location came from. */
    @Serializable
    enum class Source {
        UNDEFINED,
        GPS,
        GALILEO,
        BEIDOU,
        GLONASS,
        ALL_AVAILABLE_CONSTELLATIONS,
        COMBINATION_OF_CONSTELLATIONS,
        ANDROID_INTERNAL,
        TT2_INS,
        TT2_FUSION
    }

    /**
     * The engine's position estimate: [position] in metres on floor [currentFloorLevelId], its
     * standard deviation [std] in metres, and whether it is [trustedPosition] enough to learn from.
     */
    class Position(
        val position: CoordinateF,
        val std: Float,
        val status: Status,
        val activityState: ActivityState,
        val currentFloorLevelId: Long,
        val wifiObservation: BaseEvent.WiFiObservation? = null,
        val wifiScan: BaseEvent.WiFiScan? = null,
        val trustedPosition: Boolean = false
    ) : OutputSignal() {
        enum class Status { CONFIDENT, UNCERTAIN, OUT_OF_BOUNDS }

        @Serializable
        enum class ActivityState { ACTIVE, IDLE, STAIRS }

        override fun toString(): String =
            "Position(position=$position, std=$std, status=$status, activityState=$activityState, " +
                "floor=$currentFloorLevelId, trusted=$trustedPosition)"
    }

    /** The position the model alone (without map constraints) would give. */
    class MLOutputPosition(val position: CoordinateF, val std: Float) : OutputSignal()

    /** A smoothed position for display. */
    class UXPosition(val position: CoordinateF, val std: Float, val status: Status) : OutputSignal() {
        enum class Status { CONFIDENT, UNCERTAIN }
    }

    /** The device heading in radians. */
    class Rotation(val heading: Float) : OutputSignal()

    /** The heading error the position engine estimates, in radians. */
    class RotationDeviationAngle(val angle: Float) : OutputSignal()

    /** The engine moved the user to another floor level. */
    class FloorChangeSignal(val floorLevelId: Long) : OutputSignal()

    /** Wi-Fi suggests another floor level. */
    class WiFiFloorChangeSignal(val floorLevelId: Long?) : OutputSignal()

    class RescueModeSignal(val stepCount: Int) : OutputSignal()

    class ClusterSwapSignal(val stepCount: Int) : OutputSignal()

    /** How well the particles agree, 0..1. */
    class ConsistencyScoreSignal(val score: Float) : OutputSignal()

    /** The model's history of steps must be forgotten (after a calibration or a jump). */
    class ClearMLHistorySignal : OutputSignal()

    class ModePrediction(val predictedMode: Position.ActivityState) : OutputSignal()

    /** Every particle as (x, y, heading, weight). */
    class ParticleSignal(val particles: ArrayList<FloatArray>, val timestamp: Long) : OutputSignal()

    /** A sync moved the position from [oldPosition] to [newPosition]. */
    class SyncSignal(
        val oldPosition: CoordinateF,
        val newPosition: CoordinateF,
        val isPathClear: Boolean
    ) : OutputSignal()

    /** Geographic locations: from the model, from GNSS and from the phone. */
    class LngLatLocation(
        val mlLocation: Location,
        val gnssLocation: Location,
        val osProvidedLocation: Location
    ) : OutputSignal()

    /** One sample for magnetic mapping, taken at a trusted position. */
    class MagnetometerMapData(
        val nanoTimestamp: Long,
        val systemTimestamp: Long,
        val position: CoordinateF,
        val floorLevelId: Long,
        val rawMagnetometerWindow: List<TimestampPair>,
        val magnetometerBias: FloatArray,
        val magnetometerAngleCorrection: Float,
        val magnetometerLoss: Float,
        val navigationFrameTransform: DoubleArray? = null
    ) : OutputSignal()

    /** Outcome of a speed calibration. */
    sealed class SpeedCalibration : OutputSignal() {
        abstract val timestamp: Long
        abstract val profileId: String

        class Success(
            override val timestamp: Long,
            override val profileId: String,
            val speedFactor: Float,
            val mlModelName: String
        ) : SpeedCalibration()

        class Failure(
            override val timestamp: Long,
            override val profileId: String,
            val message: String
        ) : SpeedCalibration()
    }

    /** Information for the user or the integrator. */
    sealed class UserInfo : OutputSignal() {
        abstract val timestamp: Long
        abstract val message: String

        class GnssAttackInfo(
            override val timestamp: Long,
            override val message: String,
            val attacks: List<GNSSAttack>
        ) : UserInfo()

        class InsStatus(
            override val timestamp: Long,
            override val message: String,
            val isReady: Boolean
        ) : UserInfo()

        /** The VPS failed and shut down; [exception] or [error] is what it caught. */
        class VPSError(
            override val timestamp: Long,
            override val message: String,
            e: Exception? = null,
            err: Error? = null,
            val stacktrace: String? = null
        ) : UserInfo() {
            val exception: Exception? = e
            val error: Error? = err
        }
    }
}
