/*
 * Fuses step-based dead reckoning with GNSS fixes and returns, per event, a fused location and the
 * latest GNSS location. applyStart sets a Projection centred on the start coordinate. Every
 * onEvent call then uses that projection to convert between longitude/latitude and a local planar
 * frame. onEvent dispatches on the event type. Sync events move the anchor, seed the step queues
 * and lock the shared PositionState, step events advance currentPosition along the corrected
 * heading, and GNSS fixes feed two speed-calibration windows. applyStart must run with a handled
 * start type before onEvent, because onEvent reads the lateinit coordinateConverter and
 * currentGNSSPosition on every call.
 */
package app.gnss

import app.positioning.PositionState
import app.frame.LimitedQueue
import app.frame.TimedQueue
import coords.CoordinateTransform
import geo.projection.Projection
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.extensions.degreesToRadians
import se.tt2.vps.pub.extensions.radiansToDegrees
import se.tt2.vps.pub.extensions.toCoordinateD
import se.tt2.vps.pub.extensions.wrapToRange
import se.tt2.vps.pub.models.coordinate.CoordinateD
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.nomap.GnssFusionParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.EventType
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Open so subclasses can override applyStart and onEvent. listener receives the
 * InputSignal.Sync.Force emitted when a manual or GNSS sync ends, and params sizes the queues and
 * speed windows.
 */
open class GnssFusionEngine(
    protected val listener: (InputSignal) -> Unit,
    val positionEngineRepository: PositionState,
    protected val params: GnssFusionParams
) {
    /**
     * Latest GNSS event; its location becomes the second element of every non-null result from
     * onEvent.
     */
    lateinit var currentGNSSPosition: BaseEvent.LngLatEvent
    var lastLocation: Location? = null
    /**
     * Local projection whose origin is reset whenever a sync stop re-centres the frame on a new
     * location.
     */
    lateinit var coordinateConverter: CoordinateTransform
    /**
     * While true and a fix has been received, onEvent returns the raw GNSS location as both
     * elements.
     */
    var gnssStartSequence = false
    var lngLatReceived = false
    /**
     * Captured when a manual sync starts and consumed at stop; if it is null at stop, the stop
     * does nothing.
     */
    var manualStartLocation: Location? = null
    /**
     * Gates the fused output: until it is true, onEvent returns null unless a GNSS sync is active.
     */
    var hasPosition = false
    var constellationTypes: List<ConstellationType>? = null
    /**
     * Heading correction in radians. ForceEvent keeps it wrapped to [-π, π], and steps add it to
     * their direction when PositionState reports no heading.
     */
    var angleCorrection = 0f
    var distanceTraveled = 0f

    var currentPosition = CoordinateF(0f, 0f)
    /**
     * Uncorrected track: steps move it without any heading offset and with the speed multiplier
     * divided out.
     */
    var rawPosition = CoordinateF(0f, 0f)
    /**
     * History of the first element of each non-null pair computed in onEvent.
     */
    val positionQueue: LimitedQueue<FloatArray> = LimitedQueue(params.maxQueueSize)
    /**
     * Paired with directionQueue: every reset enqueues 0f into both, and every step enqueues one
     * entry into each, so their entries stay aligned.
     */
    val stepDistanceQueue: LimitedQueue<Float> = LimitedQueue(params.backTrackerQueueSize)
    val directionQueue: LimitedQueue<Float> = LimitedQueue(params.backTrackerQueueSize)
    /**
     * Raw-track window; speedWindowSecond holds the GNSS-projected positions taken at the same
     * timestamps. speedCalibrationQueueLength is also used as milliseconds when window distance is
     * turned into speed.
     */
    val speedWindowFirst: TimedQueue<CoordinateF> =
        TimedQueue(null, params.speedCalibrationQueueLength.toLong())
    val speedWindowSecond: TimedQueue<CoordinateF> =
        TimedQueue(null, params.speedCalibrationQueueLength.toLong())

    /**
     * Local origin handed to PositionState.setOrigin after each sync, start or backtrack.
     */
    var anchorPosition = CoordinateF(0f, 0f)
    var lastPosition = CoordinateF(0f, 0f)

    /**
     * Recent GNSS fixes. A GNSS sync stop reads the newest one, then clears the history.
     */
    val locationHistory: LimitedQueue<Location> = LimitedQueue(200)
    /**
     * Compass readings; sync stops use only the newest one as their heading.
     */
    val compassHistory: LimitedQueue<BaseEvent.CompassHeadingEvent> = LimitedQueue(10000)

    var source: OutputSignal.Source = OutputSignal.Source.ANDROID_INTERNAL
    /**
     * Each handled start variant sets currentGNSSPosition and a Projection centred on the start
     * coordinate. Unhandled variants return early and change nothing. For PositionEvent,
     * start_pos.x is used as longitude and start_pos.y as latitude.
     */
    open fun applyStart(start: BaseEvent.Start) {
        when (start) {
            is BaseEvent.Start.LngLatEvent -> {
                VPSLog.l(TAG, "SetStartPos: ${start.location}")
                currentGNSSPosition = BaseEvent.LngLatEvent(start.nanoTimestamp, start.systemTimestamp, start.location)
                coordinateConverter = Projection(
                    CoordinateD(start.location.longitude, start.location.latitude), 6378137.0
                )
            }

            is BaseEvent.Start.PositionEvent -> {
                VPSLog.l(TAG, "SetStartPos: $start")
                currentGNSSPosition = BaseEvent.LngLatEvent(
                    start.nanoTimestamp,
                    start.systemTimestamp,
                    Location(start.start_pos.x.toDouble(), start.start_pos.y.toDouble())
                )
                coordinateConverter = Projection(
                    CoordinateD(start.start_pos.x.toDouble(), start.start_pos.y.toDouble()), 6378137.0
                )
            }

            is BaseEvent.Start.QuickStartEvent -> {
                VPSLog.l(TAG, "SetStartPos: ${start.location}")
                currentGNSSPosition = BaseEvent.LngLatEvent(start.nanoTimestamp, start.systemTimestamp, start.location)
                coordinateConverter = Projection(
                    CoordinateD(start.location.longitude, start.location.latitude), 6378137.0
                )
            }

            is BaseEvent.Start.LngLatFixedNorthEvent -> {
                VPSLog.l(TAG, "SetStartPos: ${start.location}")
                currentGNSSPosition = BaseEvent.LngLatEvent(start.nanoTimestamp, start.systemTimestamp, start.location)
                coordinateConverter = Projection(
                    CoordinateD(start.location.longitude, start.location.latitude), 6378137.0
                )
            }

            else -> return
        }

        // On a first start, anchorPosition is still (0, 0), which is exactly the projection
        // origin.
        positionEngineRepository.setOrigin(anchorPosition)
        // Seed both queues with a zero step so PositionState sees an aligned starting entry.
        stepDistanceQueue.enqueue(0f)
        directionQueue.enqueue(0f)
        // Quick starts and fixed north starts already have a usable position
        if (start is BaseEvent.Start.QuickStartEvent || start is BaseEvent.Start.LngLatFixedNorthEvent) {
            hasPosition = true
        }
    }

    /**
     * Returns Pair(fused location, GNSS location), or null. Each branch yields either a local
     * pair, which feeds positionQueue, or null. The shared tail then builds the result whatever
     * the branch did.
     */
    open fun onEvent(event: BaseEvent): Pair<Location, Location>? {
        val pair: Pair<CoordinateF, CoordinateF>? = when (event) {
            is BaseEvent.Sync.ManualSyncEvent -> {
                gnssStartSequence = false
                // A sync start only remembers the location. The frame is re-centred when the
                // matching stop arrives.
                if (event.isStartSequence) {
                    // Start manual keyframe syncing
                    manualStartLocation = event.location
                } else {
                    // Stop manual keyframe syncing
                    manualStartLocation?.let { startLoc ->
                        coordinateConverter = Projection(
                            CoordinateD(startLoc.longitude, startLoc.latitude), 6378137.0
                        )
                        // Prefer the newest compass heading, round-tripped through radians so it
                        // is wrapped to [-π, π]; 270° comes out as -90°. Without a compass
                        // reading, fall back to the start location's bearing, or 0.
                        val compassEntry = compassHistory.last()?.value
                        val angle = if (compassEntry != null) {
                            // See if we have a compass entry to use, otherwise use GNSS bearing
                            val radians = compassEntry.trueHeading.degreesToRadians()

                            // Wrap to range keep from growing excessively
                            val smoothLimitedRadians = radians.wrapToRange(-PI.toFloat(), PI.toFloat())

                            smoothLimitedRadians.radiansToDegrees()
                        } else {
                            startLoc.bearing?.toFloat() ?: 0f
                        }

                        directionQueue.enqueue(0f)
                        stepDistanceQueue.enqueue(0f)
                        // The projection now centres on startLoc, so the new local origin is (0,
                        // 0).
                        anchorPosition = CoordinateF(0f, 0f)
                        positionEngineRepository.setOrigin(anchorPosition)
                        positionEngineRepository.setLocked(true)

                        locationHistory.clear()
                        manualStartLocation = null

                        // The Force signal carries the local origin and the angle in degrees; the
                        // ForceEvent branch converts that angle to radians.
                        listener(
                            InputSignal.Sync.Force(
                                event.nanoTimestamp,
                                event.systemTimestamp,
                                CoordinateF(0f, 0f),
                                angle
                            )
                        )
                    }
                }
                // A sync yields no pair, so positionQueue is not appended, but the result is still
                // built below.
                null
            }

            is BaseEvent.Sync.GNSSSyncEvent -> {
                gnssStartSequence = event.isStartSequence
                if (!event.isStartSequence) {
                    // Stop for outdoor
                    val locationEntry = locationHistory.last()
                    val location = locationEntry?.value
                    location?.let { loc ->
                        coordinateConverter = Projection(
                            CoordinateD(loc.longitude, loc.latitude), 6378137.0
                        )
                        val compassEntry = compassHistory.last()?.value
                        val angle = if (compassEntry != null) {
                            // See if we have a compass entry to use, otherwise use GNSS bearing
                            val radians = compassEntry.trueHeading.degreesToRadians()

                            val smoothAngle = (radians - 0f) // radians

                            // Wrap to range keep from growing excessively
                            val smoothLimitedRadians = smoothAngle.wrapToRange(-PI.toFloat(), PI.toFloat())
                            smoothLimitedRadians.radiansToDegrees()
                        } else {
                            loc.bearing?.toFloat() ?: 0f
                        }

                        directionQueue.enqueue(0f)
                        stepDistanceQueue.enqueue(0f)
                        anchorPosition = CoordinateF(0f, 0f)
                        positionEngineRepository.setOrigin(anchorPosition)
                        positionEngineRepository.setLocked(true)

                        // Cleared so the next GNSS sync stop can only use fixes that arrive after
                        // this one.
                        locationHistory.clear()

                        listener(
                            InputSignal.Sync.Force(
                                event.nanoTimestamp,
                                event.systemTimestamp,
                                CoordinateF(0f, 0f),
                                angle
                            )
                        )
                    }
                }
                null
            }

            is BaseEvent.Sync.ForceEvent -> {
                println("hello post sync start at ${coordinateConverter.inverseTransform(event.position.toCoordinateD()) }")
                // A user-forced angle, given in degrees, is added to the running correction in
                // radians and wrapped. For example, 3.0 rad plus 20° (0.349 rad) gives 3.349,
                // which wraps to about -2.934.
                if (event.forceAngle) {
                    angleCorrection = (angleCorrection + event.angle.degreesToRadians())
                        .wrapToRange(-PI.toFloat(), PI.toFloat())
                }
                println("Angle correction: ${angleCorrection.radiansToDegrees()}, by user: ${event.forceAngle}")
                // lastPosition equals currentPosition, so the returned pair shows no jump at the
                // forced point.
                currentPosition = event.position
                lastPosition = currentPosition
                hasPosition = true
                directionQueue.enqueue(0f)
                stepDistanceQueue.enqueue(0f)
                anchorPosition = event.position
                positionEngineRepository.setOrigin(anchorPosition)
                positionEngineRepository.setAngleCorrection(angleCorrection)
                positionEngineRepository.setLocked(true)

                Pair(currentPosition, lastPosition)
            }

            is BaseEvent.Sync.LngLatEvent -> {
                source = OutputSignal.Source.ANDROID_INTERNAL
                // The fix, projected into the local frame, becomes both the new anchor and the
                // current position.
                anchorPosition = coordinateConverter.transform(event.location.toCoordinateD()).toCoordinateF()
                directionQueue.enqueue(0f)
                stepDistanceQueue.enqueue(0f)
                // Keeps the existing correction when PositionState has no heading.
                angleCorrection = positionEngineRepository.getHeading() ?: angleCorrection
                positionEngineRepository.setOrigin(anchorPosition)
                positionEngineRepository.setStepQueues(stepDistanceQueue, directionQueue)
                positionEngineRepository.setLocked(true)
                positionEngineRepository.setSamples(null) // clear any stored samples
                currentPosition = anchorPosition
                Pair(currentPosition, lastPosition)
            }

            is BaseEvent.GyroCalibrationEvent -> {
                // Calibration start only raises the flag. The end re-seeds the queues and resets
                // the speed sums before clearing the flag.
                if (event.isStartSequence) {
                    positionEngineRepository.setGyroCalibrating(true)
                } else {
                    directionQueue.enqueue(0f)
                    stepDistanceQueue.enqueue(0f)
                    positionEngineRepository.setStepQueues(stepDistanceQueue, directionQueue)
                    positionEngineRepository.resetSpeedSums()
                    positionEngineRepository.setGyroCalibrating(false)
                }
                Pair(currentPosition, lastPosition)
            }

            is BaseEvent.MagnetometerCalibrationEvent -> {
                // The calibrated flag simply mirrors isStartSequence.
                positionEngineRepository.setCalibrated(event.isStartSequence)
                Pair(currentPosition, lastPosition)
            }

            is BaseEvent.StepEvent -> {
                // Check for backtrack, use latest position to correct back to the "right" point
                positionEngineRepository.getBacktrackPosition()?.let { backPos ->
                    println("Backtrack - Old Position : $currentPosition, New Position : $backPos")
                    // A backtrack position from PositionState replaces the current position and
                    // becomes the new anchor before this step is applied.
                    currentPosition = backPos
                    anchorPosition = currentPosition
                    positionEngineRepository.setOrigin(anchorPosition)
                    positionEngineRepository.reset()
                    directionQueue.enqueue(0f)
                    stepDistanceQueue.enqueue(0f)
                    positionEngineRepository.setSamples(null)
                }

                // Profile speed factor scales the step speed only when params enables it; a
                // missing profile or factor gives 1.
                val multiplier = if (params.useProfileSpeedFactor) {
                    val profile = positionEngineRepository.getProfile()
                    if (profile != null) {
                        profile.speedFactor ?: 1f
                    } else {
                        1f
                    }
                } else {
                    1f
                }

                // Calculate position based on step event & heading
                var stepSpeed = (event.speed * multiplier)
                // Step length is duration / 1000 × speed. For example, 500 duration at speed 1.4
                // with multiplier 1 gives 0.7.
                val stepLength = (event.duration.toFloat() / 1000) * stepSpeed
                if (stepLength < 0.1f || positionEngineRepository.isStepDetected() || positionEngineRepository.isMapped()) {
                    Pair(currentPosition, lastPosition)
                }
                // x advances by cos and y by sin of the step direction plus the heading or
                // correction. With stepLength 0.7 and a total angle of 0, x grows by 0.7 and y is
                // unchanged.
                val longitude = currentPosition.x + (stepLength * cos(event.direction + (positionEngineRepository.getHeading() ?: angleCorrection)))
                val latitude = currentPosition.y + (stepLength * sin(event.direction + (positionEngineRepository.getHeading() ?: angleCorrection)))

                // The raw track ignores the heading offset and the multiplier, giving an
                // uncalibrated path to compare against GNSS.
                val rawLongitude = rawPosition.x + (stepLength * cos(event.direction) / multiplier)
                val rawLatitude = rawPosition.y + (stepLength * sin(event.direction) / multiplier)
                distanceTraveled += stepLength
                rawPosition = CoordinateF(rawLongitude, rawLatitude)

                currentPosition = CoordinateF(longitude, latitude)
                // Queues store the uncorrected step direction, not the heading-adjusted angle.
                stepDistanceQueue.enqueue(stepLength)
                directionQueue.enqueue(event.direction)
                positionEngineRepository.setStepQueues(stepDistanceQueue, directionQueue)
                positionEngineRepository.setStepLength(stepLength)
                Pair(currentPosition, lastPosition)
            }

            // We got a LngLatEvent
            is BaseEvent.LngLatEvent -> {
                currentGNSSPosition = event
                lastLocation = event.location
                source = OutputSignal.Source.ANDROID_INTERNAL
                lngLatReceived = true
                // lastPosition holds this GNSS fix in the local frame, so returned pairs carry
                // (dead-reckoned, GNSS) local positions.
                lastPosition = coordinateConverter.transform(CoordinateD(event.location.longitude, event.location.latitude)).toCoordinateF()
                locationHistory.enqueue(event.location)
                // Make a queue to check how far we walk during a certain period of time
                speedWindowSecond.enqueue(lastPosition, event.systemTimestamp)
                // Raw position is stamped with the same timestamp so both windows span the same
                // interval.
                speedWindowFirst.enqueue(rawPosition, event.systemTimestamp)

                // Compares how far the raw track and the GNSS track moved across their windows,
                // first to last entry.
                if (positionEngineRepository.isHasPosition() && !(speedWindowFirst.isEmpty() || speedWindowSecond.isEmpty())) {
                    speedWindowFirst.peekLast()?.let { rawLast ->
                        val rawDistance = rawLast.distanceTo(speedWindowFirst.peekFirst() ?: CoordinateF(0f, 0f))

                        speedWindowSecond.peekLast()?.let { stepLast ->
                            val stepDistance = stepLast.distanceTo(speedWindowSecond.peekFirst() ?: CoordinateF(0f, 0f))

                            // Only update speed if the window distances are large enough
                            if (stepDistance > params.speedCalibrationWindowMinDistance && rawDistance > params.speedCalibrationWindowMinDistance) {
                                // Distance divided by the window length in seconds. For example, a
                                // 10000 window with 12 of GNSS travel and 10 of raw travel adds
                                // (1.0, 1.2).
                                val speedMapped = stepDistance / (params.speedCalibrationQueueLength / 1000f)
                                val speedRaw = rawDistance / (params.speedCalibrationQueueLength / 1000f)
                                positionEngineRepository.addToSpeedSums(Pair(speedRaw, speedMapped))
                            }
                        }
                    }
                }
                Pair(currentPosition, lastPosition)
            }

            is BaseEvent.CompassHeadingEvent -> {
                // Only stored; the heading is used later when a sync stops.
                compassHistory.enqueue(event)
                null
            }

            is BaseEvent.AngleCorrectionEvent -> null

            // Not used here
            is BaseEvent.GnssMeasurementEvent -> null

            else -> null
        }

        // Keep a history of the latest position
        pair?.let {
            // Records the local position produced by this event.
            it.first?.let { firstPos ->
                positionQueue.enqueue(floatArrayOf(firstPos.x, firstPos.y))
            }
        }

        // Fused output: currentPosition projected back to longitude/latitude and tagged with the
        // TT2_INS source.
        val coordinate = coordinateConverter.inverseTransform(currentPosition.toCoordinateD())
        val location = Location(coordinate.x, coordinate.y, 1.0, source = OutputSignal.Source.TT2_INS)

        positionEngineRepository.setCurrentPosition(currentPosition)

        // The GNSS location is copied so it carries the current constellation list.
        val loc = currentGNSSPosition.location.copy(usedConstellations = constellationTypes)
        // An active GNSS sync with a fix returns the GNSS location twice. Otherwise, once a
        // position exists, any event except a compass heading returns (fused, GNSS). Compass
        // events and events before a position exists return null.
        return if (gnssStartSequence && lngLatReceived) {
            Pair(loc, loc)
        } else if (hasPosition && event.event_type != EventType.COMPASS_HEADING) {
            Pair(location, loc)
        } else {
            null
        }
    }

    companion object {
        /**
         * Tag passed to VPSLog.
         */
        private const val TAG = "GnssFusionEngine"
    }
}
