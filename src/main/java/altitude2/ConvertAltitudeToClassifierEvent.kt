/*
 * Turns a stream of altitude samples into floor-change events. Each sample adds its timestamp to a
 * ring buffer sized to the derivative lag and runs through a slow dual filter and a fast filter.
 * The slow filter output goes to a classifier that may emit an event. The first event creates a
 * floor tracker, and later events refresh its parent and current events and, on a new ascend or
 * descend, its reference altitude. Between events the tracker compares the fast-filtered altitude
 * with that reference and the floor height, emits FLOOR_HEIGHT_REACHED once, and then waits for
 * the next classifier event.
 */
package altitude2

import app.frame.RingBuffer
import app.signal.DualSosFilter
import app.signal.SosFilter
import floorchange2.AltitudeClassifierConfig
import floorchange2.ClassifierEvent
import floorchange2.ClassifierState
import floorchange2.FloorChangeClassifier
import app.floor.signal.FloorChangeEvent
import kotlin.math.abs
import kotlin.math.sign
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.floorchangeinterpreter.AltitudeClassifierParams
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensor.RawSensorData

/**
 * Filter, buffer and tracker state carry across calls, so each input stream needs its own
 * instance, and the elapsed-time checks assume non-decreasing sensor timestamps.
 */
class ConvertAltitudeToClassifierEvent(
    private val params: AltitudeClassifierParams,
    private val floorLevelHandler: FloorLevelHandler,
) : FlowConverter<RawSensorData, FloorChangeEvent>() {

    /**
     * Returns one smoothed value per sample, and only that value (filtStat) drives floor-height
     * tracking between classifier events.
     */
    private val fastFilter: SosFilter = SosFilter(
        params.fastFilterParams, params.fastFilterInitCond
    )

    // Window length covers the derivative classifier lag in samples
    private val slowFilter: DualSosFilter = DualSosFilter(
        (params.derivativeClfLagSeconds * params.fs).toInt() + 1, params.slowFilterParams, params.slowFilterInitCond
    )

    private val classifier: AltitudeClassifierConfig = AltitudeClassifierConfig(params)

    /**
     * Holds (derivativeClfLagSeconds * fs).toInt() + 1 entries, the same length as the slow filter
     * window; for example, a lag of 2 s at 25 Hz gives 51.
     */
    private val timestamps = RingBuffer<Long>(
        (params.derivativeClfLagSeconds * params.fs).toInt() + 1
    )

    /**
     * Stays null until the classifier emits its first event, and while it is null, samples without
     * an event produce no output.
     */
    var floorTracker: FloorChangeClassifier? = null

    override fun onInput(
        data: RawSensorData
    ) {

        // Use the oldest timestamp in the window, matching the filter lag
        timestamps.append(data.sensorTimestamp)
        val timeStamp: Long = timestamps.firstOrNull() ?: data.sensorTimestamp

        // Feed new altitude sample into slow filter and get filter values
        val filterValues: FloatArray = slowFilter.onNext(data.values[0])

        // Feed new altitude sample into fast filter
        val filtStat: Float = fastFilter.onNext(data.values[0])

        // Classify
        val sensorTimestamp: Long = data.sensorTimestamp
        // Receives both the current and the lagged timestamp; a null result sends the sample to
        // the floor-tracking branch below instead of direct output.
        val classifierEvent: ClassifierEvent? = classifier.onNext(
            sensorTimestamp = sensorTimestamp,
            timestamp = timeStamp,
            altitudes = filterValues,
        )

        // Output
        if (classifierEvent != null) {
            // The first event seeds the tracker as its initial parent event and is forwarded
            // unchanged, without setting floorAltitude here.
            if (floorTracker == null) {
                floorTracker = FloorChangeClassifier(
                    initialParentEvent = classifierEvent,
                    params = params,
                    floorLevelHandler = floorLevelHandler,
                )
                output(FloorChangeEvent.Event(classifierEvent))

            } else {
                // Each later event replaces both parentEvent and currentEvent, so a tracker paused
                // after emitting FLOOR_HEIGHT_REACHED resumes unless the new event carries that
                // same state.
                floorTracker?.apply {
                    this.parentEvent = classifierEvent
                    this.currentEvent = classifierEvent
                    if (classifierEvent.state == ClassifierState.ASCEND || classifierEvent.state == ClassifierState.DESCEND) {
                        // If altitude correction with floor height is needed
                        if (classifierEvent.state != this.state) {
                            this.state = classifierEvent.state
                            // Only a change of direction resets the reference, to the classifier's
                            // lagged altitude or 0f if it has none; a repeated ASCEND keeps the
                            // old reference.
                            this.floorAltitude = classifierEvent.laggedAltitude ?: 0f
                        }
                    }
                }

                output(FloorChangeEvent.Event(classifierEvent))
            }

        } else {
            // Without a tracker, samples that bring no event are dropped.
            floorTracker?.let { floorTrackerStrict ->
                // Apply floor tracking only when needed
                var floorChangedEvent: ClassifierEvent? = null
                if (floorTrackerStrict.currentEvent.state != ClassifierState.FLOOR_HEIGHT_REACHED) {
                    // Parent states not listed fall into the empty else branch, so tracking runs
                    // only after one of these five classifier states.
                    when (floorTrackerStrict.parentEvent.state) {
                        ClassifierState.STABLE,
                        ClassifierState.MAYBE_ASCEND,
                        ClassifierState.MAYBE_DESCEND,
                        ClassifierState.ASCEND,
                        ClassifierState.DESCEND -> {
                            // The last known floor uses its own offsets and time thresholds
                            val lastFloor =
                                (floorTrackerStrict.altitudes.size == 1 || floorTrackerStrict.currentIndex == floorTrackerStrict.altitudes.size - 1)
                            // For example, with three floor heights and currentIndex 2, or with a
                            // single height, the last-floor thresholds below apply.
                            if (lastFloor) {
                                // Tracking starts once the deviation d = |filtStat -
                                // floorAltitude| exceeds currentAltitude - floorOffset1; for
                                // example, with currentAltitude 3.0 and floorOffset1 0.5, d must
                                // pass 2.5.
                                if ((abs(filtStat - floorTrackerStrict.floorAltitude)
                                            > floorTrackerStrict.currentAltitude - floorTrackerStrict.params.floorOffset1)
                                ) {
                                    // Set the last time the floor difference was above the threshold
                                    if (floorTrackerStrict.lastTimestamp <= 0) {
                                        // A lastTimestamp at or below zero marks an idle timer. It
                                        // is set on the first crossing and is not cleared when d
                                        // falls back, so elapsed time counts from that first
                                        // crossing until an emitted change resets it.
                                        floorTrackerStrict.lastTimestamp = sensorTimestamp
                                    }
                                    // Positive when above the reference, and taken before
                                    // floorAltitude is overwritten, so the reported altitude is
                                    // the change since the old reference.
                                    val diff = filtStat - floorTrackerStrict.floorAltitude

                                    // After one floorSwapTimeThreshold, a deviation still within
                                    // currentAltitude - floorOffset2 counts as reaching the floor;
                                    // for example, floorOffset2 0.2 gives an upper bound of 2.8
                                    // against the 2.5 entry bound.
                                    if (sensorTimestamp - floorTrackerStrict.lastTimestamp >= floorTrackerStrict.params.floorSwapTimeThreshold &&
                                        abs(filtStat - floorTrackerStrict.floorAltitude) <= floorTrackerStrict.currentAltitude - floorTrackerStrict.params.floorOffset2
                                    ) {
                                        // The filtered value across time has reached the floorHeight
                                        floorTrackerStrict.state = if (filtStat < floorTrackerStrict.floorAltitude) {
                                            ClassifierState.DESCEND
                                        } else {
                                            ClassifierState.ASCEND
                                        }
                                        // The current filtered value becomes the new reference, so
                                        // the next floor change is measured from here.
                                        floorTrackerStrict.floorAltitude = filtStat
                                        floorTrackerStrict.lastTimestamp = 0

                                        // The reported altitude is pushed outward by floorOffset3
                                        // in the direction of travel; for example, diff -2.7 with
                                        // floorOffset3 0.3 reports -3.0.
                                        floorChangedEvent = ClassifierEvent(
                                            state = ClassifierState.FLOOR_HEIGHT_REACHED,
                                            startTime = sensorTimestamp,
                                            reportTime = sensorTimestamp,
                                            altitude = diff + sign(diff) * floorTrackerStrict.params.floorOffset3,
                                            altitudeDerivative = null,
                                            laggedAltitude = null
                                        )

                                    } else if (sensorTimestamp - floorTrackerStrict.lastTimestamp >= 2 * floorTrackerStrict.params.floorSwapTimeThreshold ||
                                        (abs(filtStat - floorTrackerStrict.floorAltitude) >= floorTrackerStrict.currentAltitude - floorTrackerStrict.params.floorOffset3)
                                    ) {
                                        // Waited long enough or came close to the floor height - force the floor change
                                        floorTrackerStrict.state = if (filtStat < floorTrackerStrict.floorAltitude) {
                                            ClassifierState.DESCEND
                                        } else {
                                            ClassifierState.ASCEND
                                        }
                                        floorTrackerStrict.floorAltitude = filtStat
                                        floorTrackerStrict.lastTimestamp = 0

                                        // This fallback fires after twice the threshold whatever d
                                        // is, or at once when d reaches currentAltitude -
                                        // floorOffset3, and it reports the raw diff without the
                                        // floorOffset3 adjustment.
                                        floorChangedEvent = ClassifierEvent(
                                            state = ClassifierState.FLOOR_HEIGHT_REACHED,
                                            startTime = sensorTimestamp,
                                            reportTime = sensorTimestamp,
                                            altitude = diff,
                                            altitudeDerivative = null,
                                            laggedAltitude = null
                                        )
                                    }
                                }
                            } else { // Not the last floor

                                // For floors before the last, tracking starts at the bound
                                // currentAltitude - floorOffset3, and the branches below need two
                                // or four threshold periods instead of one or two.
                                if ((abs(filtStat - floorTrackerStrict.floorAltitude)
                                            > floorTrackerStrict.currentAltitude - floorTrackerStrict.params.floorOffset3)
                                ) {
                                    // Set the last time the floor difference was above the threshold
                                    if (floorTrackerStrict.lastTimestamp <= 0) {
                                        floorTrackerStrict.lastTimestamp = sensorTimestamp
                                    }
                                    val diff = filtStat - floorTrackerStrict.floorAltitude

                                    // This branch needs twice floorSwapTimeThreshold and d no
                                    // larger than currentAltitude itself.
                                    if (sensorTimestamp - floorTrackerStrict.lastTimestamp >= 2 * floorTrackerStrict.params.floorSwapTimeThreshold &&
                                        abs(filtStat - floorTrackerStrict.floorAltitude) <= floorTrackerStrict.currentAltitude
                                    ) {
                                        // The filtered value across time has reached the floorHeight
                                        floorTrackerStrict.state = if (filtStat < floorTrackerStrict.floorAltitude) {
                                            ClassifierState.DESCEND
                                        } else {
                                            ClassifierState.ASCEND
                                        }
                                        floorTrackerStrict.floorAltitude = filtStat
                                        floorTrackerStrict.lastTimestamp = 0

                                        floorChangedEvent = ClassifierEvent(
                                            state = ClassifierState.FLOOR_HEIGHT_REACHED,
                                            startTime = sensorTimestamp,
                                            reportTime = sensorTimestamp,
                                            altitude = diff,
                                            altitudeDerivative = null,
                                            laggedAltitude = null
                                        )

                                    } else if (abs(filtStat - floorTrackerStrict.floorAltitude) >= floorTrackerStrict.currentAltitude + floorTrackerStrict.params.floorOffset2) {
                                        // Go to next index floor - we are too far from the last floor
                                        floorTrackerStrict.lastTimestamp = 0
                                        // When d exceeds currentAltitude by floorOffset2 or more,
                                        // the index moves on with no event and the timer restarts;
                                        // once currentIndex reaches altitudes.size - 1, the
                                        // last-floor rules take over.
                                        floorTrackerStrict.currentIndex++

                                    } else if (sensorTimestamp - floorTrackerStrict.lastTimestamp >= 4 * floorTrackerStrict.params.floorSwapTimeThreshold &&
                                        abs(filtStat - floorTrackerStrict.floorAltitude) <= floorTrackerStrict.currentAltitude + floorTrackerStrict.params.floorOffset2
                                    ) {
                                        // Stayed close to the floor height long enough - change to FLOOR_HEIGHT_REACHED
                                        floorTrackerStrict.state = if (filtStat < floorTrackerStrict.floorAltitude) {
                                            ClassifierState.DESCEND
                                        } else {
                                            ClassifierState.ASCEND
                                        }
                                        floorTrackerStrict.floorAltitude = filtStat
                                        floorTrackerStrict.lastTimestamp = 0

                                        // This branch is reached only with d below currentAltitude
                                        // + floorOffset2, since the previous branch took larger
                                        // values, and only four threshold periods after the first
                                        // crossing.
                                        floorChangedEvent = ClassifierEvent(
                                            state = ClassifierState.FLOOR_HEIGHT_REACHED,
                                            startTime = sensorTimestamp,
                                            reportTime = sensorTimestamp,
                                            altitude = diff,
                                            altitudeDerivative = null,
                                            laggedAltitude = null
                                        )
                                    }
                                }
                            }
                        }

                        else -> {

                        }

                    }
                }

                // Output
                if (floorChangedEvent != null) {
                    // Stop floor tracking until the next classifier event
                    floorTrackerStrict.currentEvent = floorChangedEvent
                    // Samples that bring neither a classifier event nor a floor change emit
                    // nothing.
                    output(FloorChangeEvent.Event(floorChangedEvent))
                }
            }

        }

    }

    class Builder : FlowConverter.Builder() {
        var params: AltitudeClassifierParams? = null
        var floorLevelHandler: FloorLevelHandler? = null

        /**
         * Both fields must be set before this call; a missing one throws a plain Exception naming
         * it, and the new node is wired through connectTo(builderConnections) before it is
         * returned.
         */
        override fun build(): ConvertAltitudeToClassifierEvent {
            val params = params ?: throw Exception("ConvertAltitudeToClassifierEvent.Builder: No AltitudeClassifierParams provided")
            val floorLevelHandler = floorLevelHandler ?: throw Exception("ConvertAltitudeToClassifierEvent.Builder: No FloorLevelHandler provided")
            return ConvertAltitudeToClassifierEvent(
                params,
                floorLevelHandler,
            ).also { it.connectTo(builderConnections) }
        }
    }

}
