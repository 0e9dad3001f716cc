/*
 * Converts input signals into the matching event objects, mostly by copying their timestamps and
 * fields in order, and reads a start heading from start signals. Each function is a standalone
 * extension; none holds state or depends on another's call order.
 */
package app.geo.convert

import kotlin.math.cos
import kotlin.math.sin
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal

/**
 * Position starts use their own angle; the other three start kinds use the location's bearing, or
 * 0f when it is null. With no else branch, a new Start subtype must be handled here.
 */
fun InputSignal.Start.getStartAngle(): Float {
    return when (this) {
        is InputSignal.Start.LngLat -> location.bearing?.toFloat() ?: 0f
        is InputSignal.Start.Position -> angle
        is InputSignal.Start.LngLatFixedNorth -> location.bearing?.toFloat() ?: 0f
        is InputSignal.Start.QuickStart -> location.bearing?.toFloat() ?: 0f
    }
}

fun InputSignal.AngleCorrection.toAngleCorrectionEvent(): BaseEvent.AngleCorrectionEvent {
    return BaseEvent.AngleCorrectionEvent(
        this.nanoTimestamp,
        this.systemTimestamp,
        this.angle,
        this.location
    )
}

fun InputSignal.CompassHeading.toCompassHeadingEvent(): BaseEvent.CompassHeadingEvent {
    return BaseEvent.CompassHeadingEvent(
        nanoTimestamp,
        systemTimestamp,
        magneticHeading,
        trueHeading,
        headingAccuracy,
        x,
        y,
        z
    )
}

fun InputSignal.FloorChange.toFloorChangeEvent(): BaseEvent.FloorChangeEvent {
    return BaseEvent.FloorChangeEvent(nanoTimestamp, systemTimestamp, floorLevelId, startPosition)
}

fun InputSignal.GnssMeasurements.toGnssMeasurementEvent(): BaseEvent.GnssMeasurementEvent {
    return BaseEvent.GnssMeasurementEvent(nanoTimestamp, systemTimestamp, clock, measurements)
}

/**
 * Only the Position case derives values: it takes the first position, throwing
 * NoSuchElementException if the list is empty, and turns angle, read as radians by cos and sin,
 * into a unit direction, so angle 0 gives (1, 0).
 */
fun InputSignal.Sync.toSyncEvent(): BaseEvent.Sync =
    when (this) {
        is InputSignal.Sync.AccessPointFloorSwapSync ->
            BaseEvent.Sync.AccessPointFloorSwapSyncEvent(
                nanoTimestamp,
                systemTimestamp,
                wifiStatusUpdate,
                possibleEntries
            )
        is InputSignal.Sync.Force ->
            BaseEvent.Sync.ForceEvent(
                nanoTimestamp,
                systemTimestamp,
                position,
                angle,
                forceAngle
            )
        is InputSignal.Sync.GNSSSync ->
            BaseEvent.Sync.GNSSSyncEvent(nanoTimestamp, systemTimestamp, isStartSequence)
        is InputSignal.Sync.ManualSync ->
            BaseEvent.Sync.ManualSyncEvent(nanoTimestamp, systemTimestamp, location, isStartSequence)
        is InputSignal.Sync.LngLat ->
            BaseEvent.Sync.LngLatEvent(nanoTimestamp, systemTimestamp, location)
        is InputSignal.Sync.Position ->
            BaseEvent.Sync.PositionEvent(nanoTimestamp, systemTimestamp, positions.first(), "", CoordinateF(cos(angle), sin(angle)))
    }

/**
 * Every observation reuses the whole scan's timestamps rather than a time of its own.
 */
fun InputSignal.WifiScan.toWifiScanEvent() = BaseEvent.WiFiScan(
    wifiScanUpdate.nanoTimestamp,
    wifiScanUpdate.systemTimestamp,
    wifiScanUpdate.data.map {
        BaseEvent.WiFiObservation(
            wifiScanUpdate.nanoTimestamp,
            wifiScanUpdate.systemTimestamp,
            it.bssid,
            it.rssi,
            it.frequency,
            ""
        )
    }.toTypedArray()
)

/**
 * A null rssi becomes -1, and rtlsOptionsId is passed as its string form.
 */
fun InputSignal.WifiStatus.toWifiStatusEvent(): BaseEvent.WifiStatusUpdate {
    return BaseEvent.WifiStatusUpdate(
        wifiStatusUpdate.nanoTimestamp,
        wifiStatusUpdate.systemTimestamp,
        wifiStatusUpdate.bssid,
        wifiStatusUpdate.rtlsOptionsId.toString(),
        wifiStatusUpdate.rssi ?: -1,
        wifiStatusUpdate.frequency
    )
}

/** The start heading in degrees, as [getStartAngle] gives it. */
val InputSignal.Start.startAngle: Float
    /**
     * Renamed on the JVM because a default getter named getStartAngle would clash with the
     * extension function of the same signature.
     */
    @JvmName("startAngleOf")
    get() = getStartAngle()
