/*
 * Fuses raw GNSS measurements and pedestrian step events into one 2D Kalman filter state, and
 * reports the filtered position as a Location after every event. Measurements are matched to
 * ephemeris sources from the shared PositionState, screened by the AttackDetector, and solved for
 * ECEF position and velocity. The first solution seeds the filter and fixes an ECEF-to-local
 * rotation; later solutions feed position plus the rotated velocity. Step events feed heading and
 * speed, and manual syncs re-anchor the position. After any event, onEvent converts the filter
 * position back to longitude and latitude and stores it as currentGNSSPosition, which the next
 * measurement event uses as its initial guess.
 */
package app.gnss

import app.gnss2.PositionSolver
import app.levels.AttackDetector
import app.positioning.PositionState
import app.random.multiply
import app.random.transpose
import filter3.IntegrityKalmanFilter
import filter3.PositionAndVelocity2DInput
import filter3.StepInput
import se.tt2.vps.pub.extensions.degreesToRadians
import se.tt2.vps.pub.extensions.toCoordinateD
import se.tt2.vps.pub.models.coordinate.CoordinateD
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.gnss.GnssMeasurement
import app.gnss2.GnssSource
import se.tt2.vps.pub.models.nomap.GnssFusionParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import kotlin.math.cos
import kotlin.math.sin

class PositionFusionEngine: GnssFusionEngine {
     /**
      * Rows of the rotation matrix from ECEF into the local east-north-up frame, built at the
      * first accepted solution and null until then.
      */
     var rotations: List<DoubleArray>? = null
     /**
      * Set by the first successful solve; from then on, solutions take the velocity branch instead
      * of seeding the filter again.
      */
     var rotationsInitialized = false
     val filter: IntegrityKalmanFilter
     /**
      * Altitude from the latest solution, or 0.0 when the solution has none; it is copied into
      * every output Location.
      */
     var altitude: Double = 0.0
     /**
      * Constellations whose ephemerides are searched when matching measurements; an empty list
      * hands LngLat events to the superclass.
      */
     var constellations: List<ConstellationType>
     val attackDetector: AttackDetector

    constructor(
        positionEngineRepository: PositionState,
        listener: (InputSignal) -> Unit,
        params: GnssFusionParams,
        useConstellations: List<ConstellationType>,
        filter: IntegrityKalmanFilter
    ) : super(
        listener,
        positionEngineRepository, params
    ) {
        constellations = useConstellations
        this.filter = filter
        // Receives rotations as it is at construction time, which is null; the frame is supplied
        // later through setReferenceFrame.
        attackDetector = AttackDetector(mutableSetOf(), positionEngineRepository, filter, rotations, params.attackDetectorParams)
    }

    /**
     * Defaults to GPS, QZSS, Galileo and BeiDou, and builds the filter from the timing and noise
     * settings in params.
     */
    constructor(
        positionEngineRepository: PositionState,
        listener: (InputSignal) -> Unit, params: GnssFusionParams
    ) : this(
        positionEngineRepository,
        listener,
        params,
        listOf(
            ConstellationType.CONSTELLATION_GPS,
            ConstellationType.CONSTELLATION_QZSS,
            ConstellationType.CONSTELLATION_GALILEO,
            ConstellationType.CONSTELLATION_BEIDOU
        ),
        IntegrityKalmanFilter(
            params.stepDt,
            params.rVar,
            params.rVelVar,
            params.qv,
            params.sigmaU,
            params.cvBlend,
            params.qs,
            params.qtheta,
            positionEngineRepository
        )
    )

    override fun applyStart(start: BaseEvent.Start) {
        super.applyStart(start)
    }
    override fun onEvent(event: BaseEvent): Pair<Location, Location>? {
        var retval: Pair<Location, Location>?

        when (event) {
            is BaseEvent.LngLatEvent -> {
                // With no constellations selected, the fused GNSS path is not used and the
                // superclass handles the fix directly.
                if(constellations.isEmpty()) retval = super.onEvent(event)
                else {
                    lastLocation = event.location
                    lastPosition = coordinateConverter
                        .transform(CoordinateD(event.location.longitude, event.location.latitude))
                        .toCoordinateF()

                    // Both windows are stamped with the same time, so the projected fix and
                    // rawPosition can be compared over the same span.
                    speedWindowSecond.enqueue(lastPosition, event.systemTimestamp)
                    speedWindowFirst.enqueue(rawPosition, event.systemTimestamp)

                    if (positionEngineRepository.isMoving && speedWindowFirst.isEmpty().not() && speedWindowSecond.isEmpty().not()) {
                        val firstBeforePos = speedWindowFirst.peekFirst()
                        if (firstBeforePos != null) {
                            val firstDistance = firstBeforePos.distanceTo(speedWindowFirst.peekLast() ?: CoordinateF(0f, 0f))
                            val secondBeforePos = speedWindowSecond.peekFirst()
                            if (secondBeforePos != null) {
                                val secondDistance = secondBeforePos.distanceTo(speedWindowSecond.peekLast() ?: CoordinateF(0f, 0f))
                                // Both windows must span more than the minimum distance, so short
                                // or stationary spans don't skew the calibration. Each speed
                                // divides distance by the queue length in seconds; for example, 12
                                // m over a 6000 ms queue gives 2 m/s.
                                if (secondDistance > params.speedCalibrationWindowMinDistance && firstDistance > params.speedCalibrationWindowMinDistance) {
                                    val speedFirst = firstDistance / (params.speedCalibrationQueueLength / 1_000f)
                                    val speedSecond =
                                        secondDistance / (params.speedCalibrationQueueLength / 1_000f)
                                    positionEngineRepository.addToSpeedSums(Pair(speedFirst, speedSecond))
                                }
                            }
                        }
                    }
                    // The LngLat fix only updates calibration state; the position returned still
                    // comes from the filter below.
                    retval = null
                }
            }

            is BaseEvent.GnssMeasurementEvent -> {
                val useConstellations = constellations
                // A measurement is kept only if a selected constellation holds a non-null source
                // whose key, parsed as an integer, equals its svid and whose type matches. The
                // first constellation in list order that matches wins.
                val filteredMeasurements = event.measurements.mapNotNull { measurement ->
                    val gnssSource = useConstellations.asSequence().mapNotNull { constellation ->
                        positionEngineRepository.getEphemerides()[constellation]?.entries
                            ?.firstOrNull {
                                val source = it.value
                                source != null && it.key.toIntOrNull() == measurement.svid && source.type == measurement.constellationType
                            }
                            ?.value
                    }.firstOrNull()
                    gnssSource?.let { measurement to it }
                }

                // The previous fused output serves as the ECEF initial guess, with a missing
                // altitude taken as 0.
                val approxPos = PositionSolver.geodeticToEcef(
                    currentGNSSPosition.location.latitude,
                    currentGNSSPosition.location.longitude,
                    currentGNSSPosition.location.altitude ?: 0.0
                )
                val (acceptedSats, rejectedSats) = attackDetector.detectAttacks(
                    measSvPairs = ArrayList<Pair<GnssMeasurement, GnssSource?>>(filteredMeasurements),
                    initGuess = approxPos,
                    clock = event.clock,
                    systemTimestamp = event.systemTimestamp,
                    nanoTimestamp = event.nanoTimestamp
                )

                // Rejected satellites are published even when too few remain to solve.
                positionEngineRepository.setGnssAttacks(rejectedSats)
                // Four is the minimum number of satellites for the unknowns x, y, z and the
                // receiver clock bias.
                if (acceptedSats.size >= 4) {
                    val solution = try {
                        PositionSolver.solve(
                            acceptedSats,
                            event.clock,
                            approxPos,
                            0.0,
                            16252
                        )
                    } catch (e: Exception) {
                        // A solver exception drops this epoch, and the filter keeps its prior
                        // state.
                        null
                    }
                    if (solution != null) run {
                        // A missing x, y, z, longitude or latitude abandons the update; a velocity
                        // component that is missing or NaN becomes 0.
                        solution["x"] ?: return@run
                        solution["y"] ?: return@run
                        solution["z"] ?: return@run
                        val vx = solution["vx"].takeIf { it?.isNaN() == false } ?: 0.0
                        val vy = solution["vy"].takeIf { it?.isNaN() == false } ?: 0.0
                        val vz = solution["vz"].takeIf { it?.isNaN() == false } ?: 0.0
                        val longitude = solution["lon_deg"] ?: return@run
                        val latitude = solution["lat_deg"] ?: return@run
                        altitude = solution["alt_m"] ?: 0.0
                        val position = coordinateConverter.transform(
                            CoordinateD(longitude, latitude)
                        )

                        /*
                         * One can either transform the full state (Position and Velocity) before passing it to the Kalman filter,
                         * or one transforms only one part and undergo the transformation again when inputting the Velocity derived from
                         * Speed and Step. We opt for the first one here.
                         */

                        if (!rotationsInitialized) {
                            // The first solution seeds the filter with zero velocity, because no
                            // rotation exists yet to bring the ECEF velocity into the local frame.
                            filter.update(
                                input = PositionAndVelocity2DInput(
                                    event.systemTimestamp,
                                    event.nanoTimestamp,
                                    position.x,
                                    position.y,
                                    0.0,
                                    0.0
                                )
                            )
                            // ECEF-to-ENU rotation at the first fix, with rows holding the east,
                            // north and up unit vectors. For example, at latitude 0 and longitude
                            // 0, row one is (0, 1, 0), so ECEF y maps to east.
                            val rotationParameters = arrayOf(
                                // First row of rotation matrix
                                doubleArrayOf(
                                    -sin(longitude.degreesToRadians()),
                                    cos(longitude.degreesToRadians()),
                                    0.0
                                ),
                                // Second row of rotation matrix
                                doubleArrayOf(
                                    -sin(latitude.degreesToRadians()) * cos(longitude.degreesToRadians()),
                                    -sin(
                                        latitude.degreesToRadians()
                                    )
                                            * sin(longitude.degreesToRadians()),
                                    cos(latitude.degreesToRadians())
                                ),
                                // Third row of rotation matrix
                                doubleArrayOf(
                                    cos(latitude.degreesToRadians())
                                            * cos(longitude.degreesToRadians()),
                                    cos(latitude.degreesToRadians())
                                            * sin(longitude.degreesToRadians()),
                                    sin(latitude.degreesToRadians())
                                )
                            )
                            rotations = rotationParameters.toList()
                            // From here on, the attack detector works in the same local frame as
                            // the filter.
                            attackDetector.setReferenceFrame(coordinateConverter, rotations!!)

                            lngLatReceived = true
                            rotationsInitialized = true
                        } else {
                            if (rotations != null) {
                                // The velocity is rotated as a 3x1 column, and only its east and
                                // north components are passed to the 2D filter.
                                val transformedVelocity = multiply(
                                    rotations!!,
                                    transpose(listOf(doubleArrayOf(vx, vy, vz)))
                                )
                                val velocityX = transformedVelocity[0][0]
                                val velocityY = transformedVelocity[1][0]
                                filter.update(
                                    input = PositionAndVelocity2DInput(
                                        event.systemTimestamp,
                                        event.nanoTimestamp,
                                        position.x,
                                        position.y,
                                        velocityX,
                                        velocityY
                                    )
                                )
                            }
                        }
                        // Records the distinct constellations that contributed to this solution,
                        // for the output Location.
                        constellationTypes = acceptedSats.map { it.first.constellationType }.toSet().toList()
                    }
                }
                retval = null
            }

            is BaseEvent.setConstellationsEvent -> {
                constellations = event.constellations
                retval = null

            }
            is BaseEvent.StepEvent -> {
                // Step speed is scaled by the profile speed factor only when the option is on and
                // a profile exists; otherwise the factor is 1.
                val stepVelocity = (event.speed * ((if(params.useProfileSpeedFactor) positionEngineRepository.getProfile()?.speedFactor else null) ?: 1f)).toDouble()
                // The repository heading, or angleCorrection when no heading is known, is added to
                // the step direction.
                val theta = (event.direction + (positionEngineRepository.getHeading() ?: angleCorrection)).toDouble()

                filter.update(
                    StepInput(
                        event.systemTimestamp,
                        event.nanoTimestamp,
                        theta,
                        stepVelocity
                    )
                )
                // Step updates clear the used constellations, so the output shows no GNSS
                // contribution.
                constellationTypes = emptyList()
                retval = super.onEvent(event)
            }

            is BaseEvent.Sync.ManualSyncEvent -> {
                event.location?.let {
                    val cPos =
                        coordinateConverter.transform(it.toCoordinateD()).toCoordinateF()
                    // Start-sequence syncs leave the filter untouched; other syncs reset the
                    // position while keeping the filter's current velocity.
                    if (!event.isStartSequence) {
                        filter.update(
                            input = PositionAndVelocity2DInput(
                                event.systemTimestamp,
                                event.nanoTimestamp,
                                cPos.x.toDouble(),
                                cPos.y.toDouble(),
                                filter.velocity.let { CoordinateD(it[0], it[1]) }.x,
                                filter.velocity.let { CoordinateD(it[0], it[1]) }.y
                            )
                        )
                        lastPosition = cPos
                    }
                }
                retval = super.onEvent(event)
            }

            else -> {
                retval = super.onEvent(event)
            }
        }

        // Every branch reaches this point, so the output reflects the filter state even when the
        // event did not update it.
        val coordinate =
            coordinateConverter.inverseTransform(CoordinateD(filter.position[0], filter.position[1]))

        // The uncertainty comes from computeSigma called with 1.0.
        val output = Location(
            coordinate.x,
            coordinate.y,
            filter.computeSigma(1.0),
            altitude = altitude,
            source = OutputSignal.Source.TT2_FUSION,
            usedConstellations = constellationTypes
        )
        // Kept as the initial guess for the next measurement event.
        currentGNSSPosition = BaseEvent.LngLatEvent(
            nanoTimestamp = event.nanoTimestamp,
            systemTimestamp = event.systemTimestamp,
            location = output
        )
        // Overwrites any lastPosition set earlier in this call, so it holds the filtered fix
        // rather than the raw one.
        lastPosition = coordinateConverter.transform(coordinate).toCoordinateF()
        // This is null for GNSS, constellation and fused LngLat events; the other cases return the
        // superclass result.
        return retval
    }


}
