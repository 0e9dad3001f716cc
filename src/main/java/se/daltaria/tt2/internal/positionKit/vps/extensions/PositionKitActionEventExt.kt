/*
 * Translates the position kit's action events into the VPS engine's InputSignal values, one
 * extension per event family, each a `when` over that family's subtypes. Every result except the
 * Wi-Fi signals is stamped with two times: a monotonic VPS time and an Android time. Start, stop
 * and sync conversions take the VPS time from VPSTimestamp.nanos(), and later conversions take it
 * from System.nanoTime(). Field-level conversion is delegated to the toVPS* helpers from the
 * common extensions package, so these functions only choose the signal type and fill in its fixed
 * flags. The SyncPosition conversion is the only one that can return null.
 */
package se.daltaria.tt2.internal.positionKit.vps.extensions

import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.signal.InputSignal
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.extensions.toVPSConstellationType
import se.daltaria.tt2.internal.core.common.extensions.toVPSCoordinateF
import se.daltaria.tt2.internal.core.common.extensions.toVPSEphemerideData
import se.daltaria.tt2.internal.core.common.extensions.toVPSGnssClock
import se.daltaria.tt2.internal.core.common.extensions.toVPSGnssMeasurement
import se.daltaria.tt2.internal.core.common.extensions.toVPSGnssNavigationMessage
import se.daltaria.tt2.internal.core.common.extensions.toVPSLocation
import se.daltaria.tt2.internal.core.common.extensions.toVPSProfile
import se.daltaria.tt2.internal.core.common.extensions.toVPSWifiScanUpdate
import se.daltaria.tt2.internal.core.common.extensions.toVPSWifiStatusUpdate
import se.daltaria.tt2.internal.positionKit.vps.VPSTimestamp

/**
 * Picks the start mode from the event subtype; the first three subtypes all become Start.Position
 * with both position and angle sync enabled and a one-element coordinate list, and the last three
 * hand over a whole location instead.
 */
internal fun PositionKitActionEvent.StartEvent.toInputSignal(): InputSignal {
    with(this) {
        return when (this) {
            is PositionKitActionEvent.StartEvent.OnPointWithCompass -> {
                // A point picked with a compass always marks the angle as uncertain, while
                // OnPosition below passes through its own uncertainAngle flag.
                InputSignal.Start.Position(
                    vpsTimestamp = VPSTimestamp.nanos(),
                    androidTimestamp = timestamp,
                    coordinates = listOf(
                        startPosition.toVPSCoordinateF()
                    ),
                    syncPosition = true,
                    syncAngle = true,
                    angle = startAngle.toFloat(),
                    uncertainAngle = true
                )
            }

            is PositionKitActionEvent.StartEvent.OnPosition -> {
                InputSignal.Start.Position(
                    vpsTimestamp = VPSTimestamp.nanos(),
                    androidTimestamp = timestamp,
                    coordinates = listOf(
                        startPosition.toVPSCoordinateF()
                    ),
                    syncPosition = true,
                    syncAngle = true,
                    angle = startAngle.toFloat(),
                    uncertainAngle = uncertainAngle
                )
            }

            is PositionKitActionEvent.StartEvent.OnGPSLocation -> {
                // Builds the coordinate directly as (longitude, latitude) instead of going through
                // toVPSCoordinateF; a null bearing becomes angle 0.0f while uncertainAngle stays
                // false.
                InputSignal.Start.Position(
                    vpsTimestamp = VPSTimestamp.nanos(),
                    androidTimestamp = timestamp,
                    coordinates = listOf(
                        CoordinateF(location.longitude, location.latitude)
                    ),
                    syncPosition = true,
                    syncAngle = true,
                    angle = (location.bearing?.toFloat() ?: 0.0f),
                    uncertainAngle = false
                )
            }


            is PositionKitActionEvent.StartEvent.OnLocation -> {
                // OnLocation, OnLocationFixedNorth and OnLocationWithCompassAngle map to LngLat,
                // LngLatFixedNorth and QuickStart respectively, each carrying only the converted
                // location and the timestamps.
                InputSignal.Start.LngLat(
                    vpsTimestamp = VPSTimestamp.nanos(),
                    androidTimestamp = timestamp,
                    location = location.toVPSLocation()
                )
            }

            is PositionKitActionEvent.StartEvent.OnLocationFixedNorth -> {
                InputSignal.Start.LngLatFixedNorth(
                    vpsTimestamp = VPSTimestamp.nanos(),
                    androidTimestamp = timestamp,
                    location = location.toVPSLocation()
                )
            }

            is PositionKitActionEvent.StartEvent.OnLocationWithCompassAngle -> {
                InputSignal.Start.QuickStart(
                    vpsTimestamp = VPSTimestamp.nanos(),
                    androidTimestamp = timestamp,
                    location = location.toVPSLocation()
                )
            }
        }
    }
}

/**
 * Stop is the only stop subtype, and it becomes an Exit signal that carries nothing but the two
 * timestamps.
 */
internal fun PositionKitActionEvent.StopEvent.toInputSignal(): InputSignal {
    return when (this) {
        is PositionKitActionEvent.StopEvent.Stop -> {
            InputSignal.Exit(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = this.timestamp
            )
        }
    }
}

/**
 * Reset yields null, so a caller must check the result and send nothing for it; every other
 * subtype produces a signal.
 */
internal fun PositionKitActionEvent.SyncPosition.toInputSignal(): InputSignal? {
    return when (this) {
        is PositionKitActionEvent.SyncPosition.Reset -> {
            null
        }

        is PositionKitActionEvent.SyncPosition.Sync -> {
            // Unlike the start path, the syncPosition, syncAngle and uncertainAngle flags come
            // from the event rather than being fixed to true.
            InputSignal.Sync.Position(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = timestamp,
                coordinates = listOf(
                    position.toVPSCoordinateF()
                ),
                syncPosition = syncPosition,
                syncAngle = syncAngle,
                angle = startAngle.toFloat(),
                uncertainAngle = uncertainAngle
            )
        }

        is PositionKitActionEvent.SyncPosition.Force -> {
            // A forced sync takes a single coordinate rather than a list and always asks the
            // engine to keep the track continuous.
            InputSignal.Sync.Force(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = timestamp,
                coordinate = position.toVPSCoordinateF(),
                angle = angle.toFloat(),
                keepContinuous = true
            )
        }

        is PositionKitActionEvent.SyncPosition.OnLocation -> {
            InputSignal.Sync.LngLat(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = timestamp,
                location = location.toVPSLocation()
            )
        }

        is PositionKitActionEvent.SyncPosition.GNSS -> {
            // The event's isStartSequence flag becomes autoSetPosition, so a GNSS sync issued
            // during the start sequence lets the engine set the position itself.
            InputSignal.Sync.GNSSSync(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = timestamp,
                autoSetPosition = this.isStartSequence
            )
        }

        is PositionKitActionEvent.SyncPosition.AngleCorrection -> {
            // AngleCorrection is handled in this function but produces a top-level signal rather
            // than a member of the Sync family.
            InputSignal.AngleCorrection(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = timestamp,
                angleCorrection = angleCorrection.toFloat(),
                lngLat = lngLat.toVPSLocation()
            )
        }

        is PositionKitActionEvent.SyncPosition.ManualSync -> {
            // ManualSync forwards isStartSequence as autoSetPosition in the same way as the GNSS
            // case above.
            InputSignal.Sync.ManualSync(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = timestamp,
                location = this.location.toVPSLocation(),
                autoSetPosition = this.isStartSequence
            )
        }
    }
}

/**
 * Wi-Fi signals carry no timestamps, only the converted scan or status update.
 */
internal fun PositionKitActionEvent.WifiEvent.toInputSignal(): InputSignal {
    return when (this) {
        is PositionKitActionEvent.WifiEvent.Scan -> {
            InputSignal.WifiScan(
                update = this.scan.toVPSWifiScanUpdate()
            )
        }

        is PositionKitActionEvent.WifiEvent.Status -> {
            InputSignal.WifiStatus(
                update = this.status.toVPSWifiStatusUpdate()
            )
        }
    }
}

/**
 * The Android time comes from System.currentTimeMillis() at conversion, not from the event, as it
 * also does for the GPS and compass conversions below.
 */
internal fun PositionKitActionEvent.OnFloorChange.toInputSignal(): InputSignal {
    return InputSignal.FloorChange(
        vpsTimestamp = System.nanoTime(),
        androidTimestamp = System.currentTimeMillis(),
        floorLevelId = this.floorLevelId,
        newStartLocation = this.newStartLocation.toVPSCoordinateF()
    )
}

internal fun PositionKitActionEvent.GPSEvent.toInputSignal(): InputSignal {
    return InputSignal.LngLat(
        vpsTimestamp = System.nanoTime(),
        androidTimestamp = System.currentTimeMillis(),
        location = this.location.toVPSLocation()
    )
}

internal fun PositionKitActionEvent.CompassEvent.toInputSignal(): InputSignal {
    // Copies the heading values and the x, y and z components from compassData field by field,
    // with no unit or range conversion.
    return InputSignal.CompassHeading(
        vpsTimestamp = System.nanoTime(),
        androidTimestamp = System.currentTimeMillis(),
        magneticHeading = this.compassData.magneticHeading,
        trueHeading = this.compassData.trueHeading,
        headingAccuracy = this.compassData.headingAccuracy,
        x = this.compassData.x,
        y = this.compassData.y,
        z = this.compassData.z
    )
}

/**
 * The gyro and magnetometer calibration conversions keep the event's own timestamp and pass
 * isStartSequence through unchanged.
 */
internal fun PositionKitActionEvent.GyroCalibration.toInputSignal(): InputSignal {
    return InputSignal.GyroCalibration(
        vpsTimestamp = System.nanoTime(),
        androidTimestamp = this.timestamp,
        isStartSequence = this.isStartSequence
    )
}

internal fun PositionKitActionEvent.MagnetometerCalibration.toInputSignal(): InputSignal {
    return InputSignal.ManualMagnetometerCalibration(
        vpsTimestamp = System.nanoTime(),
        androidTimestamp = this.timestamp,
        isStartSequence = this.isStartSequence
    )
}

internal fun PositionKitActionEvent.GnssMeasurementEvent.toInputSignal(): InputSignal {
    // The measurements are converted one by one in their original order, so an empty list gives an
    // empty list; the clock is converted separately.
    return InputSignal.GnssMeasurements(
        vpsTimestamp = System.nanoTime(),
        androidTimestamp = this.timestamp,
        clock = this.clock.toVPSGnssClock(),
        measurements = this.measurements.map {
            it.toVPSGnssMeasurement()
        }
    )
}

internal fun PositionKitActionEvent.GnssNavigationMessage.toInputSignal(): InputSignal {
    return InputSignal.GnssNavigationMessage(
        vpsTimestamp = System.nanoTime(),
        androidTimestamp = this.timestamp,
        navigationMessage = this.message.toVPSGnssNavigationMessage()
    )
}

/**
 * The outer `when` picks the calibration family and the inner `when` picks the action; both
 * branches copy the start location, stop location and profileId in the same way.
 */
internal fun PositionKitActionEvent.SpeedCalibration.toInputSignal(): InputSignal {
    return when (this) {
        is PositionKitActionEvent.SpeedCalibration.GPSBased -> {
            InputSignal.SpeedCalibration(
                vpsTimestamp = System.nanoTime(),
                androidTimestamp = this.timestamp,
                action = when (this) {
                    is PositionKitActionEvent.SpeedCalibration.GPSBased.Abort -> {
                        // Abort maps to the same ABORT action in both families, so the engine
                        // cannot tell a GPS-based abort from a manual one.
                        InputSignal.SpeedCalibration.Action.ABORT
                    }

                    is PositionKitActionEvent.SpeedCalibration.GPSBased.Start -> {
                        // GPS-based start and stop map to START_GPS and STOP_GPS, which keeps them
                        // apart from the manual START and STOP.
                        InputSignal.SpeedCalibration.Action.START_GPS
                    }

                    is PositionKitActionEvent.SpeedCalibration.GPSBased.Stop -> {
                        InputSignal.SpeedCalibration.Action.STOP_GPS
                    }
                },
                startLocation = this.startLocation.toVPSLocation(),
                stopLocation = this.stopLocation.toVPSLocation(),
                profileId = this.profileId
            )
        }

        is PositionKitActionEvent.SpeedCalibration.Manual -> {
            InputSignal.SpeedCalibration(
                vpsTimestamp = System.nanoTime(),
                androidTimestamp = this.timestamp,
                action = when (this) {
                    is PositionKitActionEvent.SpeedCalibration.Manual.Start -> {
                        InputSignal.SpeedCalibration.Action.START
                    }

                    is PositionKitActionEvent.SpeedCalibration.Manual.IntermediateStart -> {
                        InputSignal.SpeedCalibration.Action.INTERMEDIATE_START
                    }

                    is PositionKitActionEvent.SpeedCalibration.Manual.IntermediateStop -> {
                        InputSignal.SpeedCalibration.Action.INTERMEDIATE_STOP
                    }

                    is PositionKitActionEvent.SpeedCalibration.Manual.Stop -> {
                        InputSignal.SpeedCalibration.Action.STOP
                    }

                    is PositionKitActionEvent.SpeedCalibration.Manual.Abort -> {
                        InputSignal.SpeedCalibration.Action.ABORT
                    }
                },
                startLocation = this.startLocation.toVPSLocation(),
                stopLocation = this.stopLocation.toVPSLocation(),
                profileId = this.profileId
            )
        }
    }
}

internal fun PositionKitActionEvent.SetProfile.toInputSignal(): InputSignal {
    return InputSignal.SetProfile(
        vpsTimestamp = System.nanoTime(),
        androidTimestamp = timestamp,
        profile = this.profile.toVPSProfile()
    )
}

internal fun PositionKitActionEvent.Environment.toInputSignal(): InputSignal {
    return when (this) {
        is PositionKitActionEvent.Environment.SetEphemerides -> {
            InputSignal.EnvironmentSignal.SetEphemerides(
                vpsTimestamp = System.nanoTime(),
                androidTimestamp = this.timestamp,
                ephemeride = this.ephemerideData.toVPSEphemerideData()
            )
        }

        is PositionKitActionEvent.Environment.SetMagneticField -> {
            // The declination is passed as the signal's north parameter, and inclination and
            // magnitude keep their names.
            InputSignal.EnvironmentSignal.SetMagneticField(
                vpsTimestamp = System.nanoTime(),
                androidTimestamp = this.timestamp,
                north = this.magneticFieldData.declination,
                inclination = this.magneticFieldData.inclination,
                magnitude = this.magneticFieldData.magnitude
            )
        }

        is PositionKitActionEvent.Environment.SetConstellations -> {
            // Converts each constellation in list order; duplicates and an empty list pass through
            // as they are.
            InputSignal.EnvironmentSignal.SetConstellations(
                vpsTimestamp = System.nanoTime(),
                androidTimestamp = this.timestamp,
                constellations = this.constellations.map {
                    it.toVPSConstellationType()
                }
            )
        }
    }
}
