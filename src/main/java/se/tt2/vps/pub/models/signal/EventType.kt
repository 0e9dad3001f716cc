package se.tt2.vps.pub.models.signal

/**
 * Kind of a [BaseEvent], read through [BaseEvent.event_type] by the position engines to tell
 * step, Wi-Fi and compass events apart without type checks.
 */
enum class EventType {
    START,
    SYNC,
    STEP_EVENT,
    WIFI_SCAN,
    WIFI_OBSERVATION,
    WIFI_STATUS_UPDATE,
    LNG_LAT,
    ANGLE_CORRECTION,
    COMPASS_HEADING,
    FLOOR_CHANGE,
    GYRO_CALIBRATION,
    MAGNETOMETER_CALIBRATION,
    GNSS_MEASUREMENT,
    MODE_PREDICTION,
    STAIR,
    STAIR_PREDICTION,
    SET_CONSTELLATIONS
}
