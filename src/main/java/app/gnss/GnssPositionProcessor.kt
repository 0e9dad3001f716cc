package app.gnss

import app.gnss2.PositionSolver
import app.positioning.PositionState
import app.random.multiply
import app.random.transpose
import filter3.KalmanFilter2D
import filter3.PositionAndVelocity2DInput
import filter3.StateFilter
import kotlin.math.cos
import kotlin.math.sin
import se.tt2.vps.pub.extensions.degreesToRadians
import se.tt2.vps.pub.extensions.toCoordinateD
import se.tt2.vps.pub.models.coordinate.CoordinateD
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.nomap.GnssFusionParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal

/**
 * Processes GNSS measurements to compute position and velocity.
 * It matches raw GNSS measurements to the selected constellations,
 * solves for position and velocity, and uses a smoothing filter to produce a stable final state.
 *
 * @param positionEngineRepository Repository providing the position engine settings.
 * @param listener Callback for emitting signal (like processed positions).
 * @param params Parameters for the no-map filter.
 * @param useConstellations GNSS constellations to be used (default includes GPS, QZSS, Galileo, BeiDou).
 * @param filter Smoothing filter used for position estimation.
 */
class GnssPositionProcessor(
    positionEngineRepository: PositionState,
    listener: (InputSignal) -> Unit,
    params: GnssFusionParams,
    useConstellations: List<ConstellationType> = listOf(
        ConstellationType.CONSTELLATION_GPS,
        ConstellationType.CONSTELLATION_QZSS,
        ConstellationType.CONSTELLATION_GALILEO,
        ConstellationType.CONSTELLATION_BEIDOU,
    ),

    // Smoothing filter instance, used for position estimation
    val filter: StateFilter = KalmanFilter2D(
        params.dt,
        params.rVar,
        params.qAcc,
        params.rVelVar,
        params.maxV
    )
) : GnssFusionEngine(listener = listener, positionEngineRepository = positionEngineRepository, params = params) {

    // GNSS constellations whose measurements are used.
    var constellations: List<ConstellationType> = useConstellations

    // Start location, converted to ECEF as the initial guess for the position solver.
    var referenceLocation: se.tt2.vps.pub.models.coordinate.Location? = null

    // Flag indicating whether the rotation matrix has been initialized.
    var rotationReady = false

    // Rotation matrix from ECEF to a local navigation frame (ENU).
    var rotationMatrix: List<DoubleArray>? = null

    /**
     * Processes an incoming event. Handles GNSS measurements and initialization logic.
     */
    override fun onEvent(event: BaseEvent): Pair<se.tt2.vps.pub.models.coordinate.Location, se.tt2.vps.pub.models.coordinate.Location>? {
        when (event) {
            is BaseEvent.setConstellationsEvent -> {
                // The constellation list is replaced wholesale. The event stops here and never
                // reaches the base handler.
                this.constellations = event.constellations
                return null
            }

            is BaseEvent.Sync.LngLatEvent -> {
                val coordF = coordinateConverter.transform(event.location.toCoordinateD()).toCoordinateF()
                // Only the position is reset to the synced location. The current filter velocity
                // is carried over so the motion estimate survives the jump.
                filter.setState(
                    PositionAndVelocity2DInput(
                        event.systemTimestamp,
                        event.nanoTimestamp,
                        coordF.x.toDouble(),
                        coordF.y.toDouble(),
                        filter.velocity[0],
                        filter.velocity[1]
                    )
                )
                // Position is stored in projected planar coordinates, the same frame used by the
                // filter. This case has no return, so the event still reaches the base handler
                // afterwards.
                lastPosition = coordF
            }

            is BaseEvent.LngLatEvent -> {
                // Without selected constellations the event is handled by the base filter.
                if (constellations.isNotEmpty()) {
                    // Store the raw location and feed the speed calibration windows
                    lastLocation = event.location
                    val position2d = coordinateConverter.transform(
                        CoordinateD(
                            event.location.longitude,
                            event.location.latitude
                        )
                    ).toCoordinateF()

                    speedWindowSecond.enqueue(
                        position2d,
                        event.systemTimestamp
                    )

                    speedWindowFirst.enqueue(rawPosition, event.systemTimestamp)

                    if (positionEngineRepository.isMoving() &&
                        !speedWindowFirst.isEmpty() && !speedWindowSecond.isEmpty()
                    ) {
                        // If a window holds no oldest sample, the event returns null instead of
                        // calibrating.
                        val distance1 = (speedWindowFirst.peekFirst()?.distanceTo(
                            speedWindowFirst.peekLast() ?: CoordinateF(0f, 0f)
                        ) ?: return null)
                        val distance2 = (speedWindowSecond.peekFirst()?.distanceTo(
                            speedWindowSecond.peekLast() ?: CoordinateF(0f, 0f)
                        ) ?: return null)

                        if (distance2 > params.speedCalibrationWindowMinDistance && distance1 > params.speedCalibrationWindowMinDistance)
                            // Speed is window distance divided by window length in seconds. For
                            // example, 25 m across a queue length of 5000 gives 25 / 5.0 = 5 m/s.
                            // The speeds are only added when both windows moved beyond the minimum
                            // distance.
                            positionEngineRepository.addToSpeedSums(
                                Pair(
                                    distance1 / (params.speedCalibrationQueueLength / 1000f),
                                    distance2 / (params.speedCalibrationQueueLength / 1000f)
                                )
                            )
                    }
                    return null
                }
            }

            // Process GNSS measurement events and update position if possible.
            is BaseEvent.GnssMeasurementEvent -> {
                val measurements = event.measurements

                // Match GNSS measurements with available satellite sources.
                // The filter ensures only matched <GnssMeasurement, GnssSource> pairs are considered.
                val matched = measurements.mapNotNull { measurement ->
                    constellations.asSequence().mapNotNull(SatelliteLookupLambda(this, measurement))
                        .firstOrNull().let { measurement to it }.takeIf { it.second != null }
                        ?.let { Pair(measurement, it.second!!) }
                }

                // Proceed only if enough valid satellite measurements are available.
                if (matched.size >= 4) {
                    // Convert reference geodetic position to ECEF for initialization,
                    // or use the Earth's radius as fallback.
                    val (x, y, z) = referenceLocation?.let {
                        // A null altitude is treated as 0 m. With no reference location at all,
                        // the initial guess is the point on the equator at the prime meridian, at
                        // the WGS-84 equatorial radius.
                        PositionSolver.geodeticToEcef(
                            it.latitude,
                            it.longitude,
                            it.altitude ?: 0.0
                        )
                    }
                        ?.let { Triple(it.first, it.second, it.third) }
                        ?: Triple(6378137.0, 0.0, 0.0) // fallback if location not set yet


                    // Solve the position problem using the matched GNSS measurements.
                    val posSol = try {
                        // Any exception from the solver counts as "no fix" for this epoch: posSol
                        // becomes null and the event returns null without touching the filter.
                        PositionSolver.solve(matched, event.clock, Triple(x, y, z), 0.0, 16252)
                    } catch (e: Exception) {
                        null
                    }

                    if (posSol != null) {
                        // If any position or geodetic key is absent, the whole epoch is dropped
                        // with null and no filter state changes.
                        posSol["x"] ?: return null
                        posSol["y"] ?: return null
                        posSol["z"] ?: return null

                        // A missing or NaN velocity component is replaced by 0.0, so one bad
                        // Doppler term cannot spread NaN into the filter. Position components, by
                        // contrast, abort the epoch.
                        val vx = posSol["vx"]?.takeIf { !it.isNaN() } ?: 0.0
                        val vy = posSol["vy"]?.takeIf { !it.isNaN() } ?: 0.0
                        val vz = posSol["vz"]?.takeIf { !it.isNaN() } ?: 0.0

                        val longitude = posSol["lon_deg"] ?: return null
                        val latitude = posSol["lat_deg"] ?: return null
                        val altitude = posSol["alt_m"]

                        val coordinate = coordinateConverter.transform(
                            CoordinateD(
                                longitude,
                                latitude
                            )
                        )

                        // Initialize rotation matrix if not already done.
                        // This transforms ECEF velocity vectors to local coordinates.
                        if (!rotationReady) {
                            // The first solved fix only seeds the filter at the solved position
                            // with zero velocity. No update is run for this epoch, and the ECEF
                            // velocity is ignored until the rotation exists.
                            this.filter.setState(
                                PositionAndVelocity2DInput(
                                    event.systemTimestamp,
                                    event.nanoTimestamp,
                                    coordinate.x,
                                    coordinate.y,
                                    0.0,
                                    0.0
                                )
                            )

                            val lonRad = longitude.degreesToRadians()
                            val latRad = latitude.degreesToRadians()
                            // Rows are the East, North and Up unit vectors at the first fix, so
                            // multiplying an ECEF vector gives (east, north, up). The matrix is
                            // built once and reused, so it describes the frame at the first fix
                            // even after the receiver has moved away from it.
                            rotationMatrix = listOf(
                                doubleArrayOf(-sin(lonRad), cos(lonRad), 0.0),
                                doubleArrayOf(
                                    -sin(latRad) * cos(lonRad),
                                    -sin(latRad) * sin(lonRad),
                                    cos(latRad)
                                ),
                                doubleArrayOf(
                                    cos(latRad) * cos(lonRad),
                                    cos(latRad) * sin(lonRad),
                                    sin(latRad)
                                )
                            )

                            rotationReady = true
                        } else {

                            // Normal operation: rotate the ECEF velocity into the local frame and update the filter.
                            val matrix = rotationMatrix
                            if (matrix != null) {
                                val result =
                                    multiply(matrix, transpose(listOf(doubleArrayOf(vx, vy, vz))))
                                // The product is 3x1, so each row holds a single value. Row 0 is
                                // the east velocity and row 1 is the north velocity. The up
                                // component in row 2 is dropped because the filter is 2D.
                                val eastVelocityRow = result[0]
                                val northVelocityRow = result[1]

                                this.filter.update(
                                    PositionAndVelocity2DInput(
                                        event.systemTimestamp,
                                        event.nanoTimestamp,
                                        coordinate.x,
                                        coordinate.y,
                                        eastVelocityRow[0],
                                        northVelocityRow[0]
                                    )
                                )
                            }
                        }

                        // The reported position is the filter's smoothed state, not the raw solver
                        // fix.
                        val result = this.filter.position
                        val pos = CoordinateD(result[0], result[1])

                        // The filtered planar position is converted back to longitude/latitude for
                        // the output location.
                        val filteredLngLat = coordinateConverter.inverseTransform(CoordinateD(pos.x, pos.y))

                        val constellationTypes = matched.map { it.first.constellationType }.toSet()
                        // Branch order matters. Three or more distinct constellations count as
                        // "all available", and two count as a combination. Only a single
                        // constellation reaches the per-system checks. For example, {GPS, QZSS} is
                        // classed as a combination, not as GPS. A lone type not listed here falls
                        // to ALL_AVAILABLE_CONSTELLATIONS.
                        val constellationsSource = when {
                            constellationTypes.isEmpty() -> OutputSignal.Source.UNDEFINED
                            constellationTypes.size >= 3 -> OutputSignal.Source.ALL_AVAILABLE_CONSTELLATIONS
                            constellationTypes.size > 1 -> OutputSignal.Source.COMBINATION_OF_CONSTELLATIONS
                            ConstellationType.CONSTELLATION_GPS in constellationTypes -> OutputSignal.Source.GPS
                            ConstellationType.CONSTELLATION_GALILEO in constellationTypes -> OutputSignal.Source.GALILEO
                            ConstellationType.CONSTELLATION_BEIDOU in constellationTypes -> OutputSignal.Source.BEIDOU
                            ConstellationType.CONSTELLATION_GLONASS in constellationTypes -> OutputSignal.Source.GLONASS
                            else -> OutputSignal.Source.ALL_AVAILABLE_CONSTELLATIONS
                        }
                        source = constellationsSource
                        // Duplicates are removed before storing, so the list holds each
                        // constellation once.
                        this.constellationTypes = matched.map { it.first.constellationType }.toSet().toList()

                        // The accuracy value is the filter's spread at one sigma, not a value from
                        // the solver.
                        val gnssLocation = Location(
                            filteredLngLat.x,
                            filteredLngLat.y,
                            this.filter.computeSigma(1.0),
                            altitude = altitude,
                            source = source,
                            usedConstellations = this.constellationTypes
                        )

                        val gnssEvent = BaseEvent.LngLatEvent(
                            nanoTimestamp = event.nanoTimestamp,
                            systemTimestamp = event.systemTimestamp,
                            location = gnssLocation
                        )

                        currentGNSSPosition = gnssEvent

                        // lastPosition is reprojected from the converted coordinate, so it matches
                        // the filtered position in planar units.
                        lastPosition = coordinateConverter.transform(filteredLngLat).toCoordinateF()

                        lngLatReceived = true

                        // Return results to caller: current fused position + filtered GNSS location.
                        val currentCoordinate = coordinateConverter.inverseTransform(currentPosition.toCoordinateD())
                        // The first element is the fused position with a fixed accuracy of 1.0.
                        // The second is the GNSS location built above.
                        return Pair(
                            Location(
                                currentCoordinate.x,
                                currentCoordinate.y,
                                1.0,
                                source = OutputSignal.Source.TT2_INS
                            ),
                            gnssLocation
                        )
                    }

                }
                // Reached with fewer than four matched satellites, or when the solver gave no
                // solution. The base handler is not consulted in either case.
                return null
            }

            else -> {}
        }

        // Sync events, and LngLatEvents that arrive with an empty constellation list, continue
        // here into the base filter.
        return super.onEvent(event)
    }

    /**
     * Called when a new initial location or position is being set.
     *
     * Sets the reference GPS Coordinate for further conversion into geodetic frame.
     *
     * @param start The initial start event, which may contain location or position info.
     */
    override fun applyStart(start: BaseEvent.Start) {
        // Base start handling runs first. The reference location is set afterwards.
        super.applyStart(start)

        // Start types not listed return early and keep the previous referenceLocation.
        val gpsLocation = when (start) {
            is BaseEvent.Start.PositionEvent -> {
                // Planar start positions are read as x = longitude and y = latitude, with altitude
                // fixed at 0.
                val lat = start.start_pos.y
                val lng = start.start_pos.x
                Location(lng.toDouble(), lat.toDouble(), altitude = 0.0)
            }
            is BaseEvent.Start.LngLatEvent -> start.location
            is BaseEvent.Start.LngLatFixedNorthEvent -> start.location
            is BaseEvent.Start.QuickStartEvent -> start.location
            else -> return
        }

        // This location is only the initial ECEF guess for later solves. It does not reset the
        // rotation matrix.
        referenceLocation = gpsLocation
    }

}
