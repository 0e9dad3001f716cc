package se.tt2.vps.pub.models.sensor

import kotlinx.serialization.Serializable

/**
 * The sensor a RawSensorData sample comes from (Android's sensor types, plus ALTITUDE, which the
 * engine derives from the barometer). Replay recordings group samples by the entry's name.
 */
@Serializable
enum class SensorDataType {
    ACCELEROMETER,
    ACCELERATION,
    GRAVITY,
    GYROSCOPE_UNCALIBRATED,
    GEOMAGNETIC,
    GEOMAGNETIC_UNCALIBRATED,
    ROTATION,
    BAROMETER,
    ALTITUDE
}
