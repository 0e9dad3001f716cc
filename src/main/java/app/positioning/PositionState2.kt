/*
 * Holds the mutable state of a positioning session as plain fields behind the PositionState
 * getters and setters, so components exchange values by writing here and reading later. Most
 * accessors only store or return one field, but some fields are shared: addSample also changes
 * what getSignalType returns, setSamples and setMagnetometerCalibration write the same matrix, and
 * the navigation frame transform backs getAttitude, getStartAngle and isMapped. loadEphemerides
 * turns parallel ephemeris arrays into per-satellite KeplerOrbit entries, in a map that
 * getCacheMap and getEphemerides both expose live. Recording for a calibration needs
 * startAccumulation before distances and directions are added, and clear drops that record along
 * with the speed sums and drift samples.
 */
package app.positioning

import app.magnetometer.DriftSample
import app.frame.LimitedQueue
import app.gnss2.GnssSource
import app.gnss2.KeplerOrbit
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.devicecalibration.MagnetometerCalibration
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterType
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.gnss.EphemerideData
import se.tt2.vps.pub.models.gnss.GNSSAttack
import se.tt2.vps.pub.models.gnss.KeplerParams
import se.tt2.vps.pub.models.magneticfield.MagneticField
import se.tt2.vps.pub.models.profile.VPSProfile
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.signal.StepType
import se.tt2.vps.pub.models.swaplocation.SwapLocation

class PositionState2 : PositionState {
    private var swapLocation: SwapLocation? = null
    private var profile: VPSProfile? = null
    private var enabled = false
    private var indoor = false
    private var moving = false
    /**
     * Starts true, so isCalibrated reports true until setCalibrated(false) is called.
     */
    private var calibrated = true
    private var stepDetected = false
    private var converged = false
    private var rawSpeedSum = 0f
    private var gnssSpeedSum = 0f
    private var ready = false
    private var navigationFrameTransform: DoubleArray? = null
    private var magInfo: DriftSample? = null
    private var activityState: OutputSignal.Position.ActivityState? = null
    private var wifiObservation: BaseEvent.WiFiObservation? = null
    private var wifiScan: BaseEvent.WiFiScan? = null
    private var locked = false
    private var floorChangeInterpreter: FloorChangeInterpreterType? = null
    /**
     * Initial value that getStepLength returns until setStepLength overwrites it.
     */
    private var stepLength = 2f
    /**
     * Starts at CONFIDENT, and getPositionStatus returns that until setPositionStatus changes it.
     */
    private var status = OutputSignal.Position.Status.CONFIDENT
    private var available = false
    private var valid = false
    private var paused = false
    private var magneticField: MagneticField? = null
    private var magOffset: Int? = null
    private var matrix: List<DoubleArray>? = null
    /**
     * Keyed by constellation, then by satellite id, and LinkedHashMap keeps constellations in the
     * order loadEphemerides first met them. getCacheMap and getEphemerides hand out this same
     * instance, so changes made through either one show up here.
     */
    private val ephemerides = LinkedHashMap<ConstellationType, MutableMap<String, GnssSource>>()
    private var speed: Float? = null
    private var pressure: Float? = null
    private var heading: Float? = null
    private var altitude: Float? = null
    /**
     * Starts at (0, 0). getOrigin returns this stored instance itself, unlike getCoordinate, which
     * returns a copy of pos.
     */
    private var origin = CoordinateF(0f, 0f)
    private var stepQueues: Pair<LimitedQueue<Float>, LimitedQueue<Float>>? = null
    private var backtrackPosition: CoordinateF? = null
    private var outdoor = false
    private var headingOffset = 0f
    private var pos = CoordinateF()
    private var gnssAttacks: List<GNSSAttack> = emptyList()

    override fun getGnssAttacks(): List<GNSSAttack> = gnssAttacks

    override fun setGnssAttacks(attacks: List<GNSSAttack>) {
        gnssAttacks = attacks
    }

    override fun setStepLength(a: Float) {
        stepLength = a
    }

    override fun getStepLength(): Float = stepLength

    override fun getPositionStatus(): OutputSignal.Position.Status = status

    override fun setPositionStatus(status: OutputSignal.Position.Status) {
       this.status = status
    }

    override fun getFloorChangeInterpreter(): FloorChangeInterpreterType? = floorChangeInterpreter

    override fun setIndoor(b: Boolean) {
        indoor = b
    }

    override fun isIndoor(): Boolean = indoor

    // Adds the given values to the accumulated pair
    override fun addToSpeedSums(speeds: Pair<Float, Float>) {
        // Example: adding (1.2, 1.0) and then (0.8, 1.0) to zeroed sums makes getSpeedSums return
        // (2.0, 2.0). The sums persist until resetSpeedSums or clear zeroes them.
        rawSpeedSum += speeds.first
        gnssSpeedSum += speeds.second
    }

    override fun getSpeedSums(): Pair<Float, Float> = Pair(rawSpeedSum, gnssSpeedSum)

    /**
     * Clears only the speed sums; every other field keeps its value.
     */
    override fun resetSpeedSums() {
        rawSpeedSum = 0f
        gnssSpeedSum = 0f
    }

    /**
     * Both WiFi getters return copy() of the stored event, while the setters keep the reference
     * they are given.
     */
    override fun getWiFiScan(): BaseEvent.WiFiScan? = wifiScan?.copy()

    override fun getWiFiObservation(): BaseEvent.WiFiObservation? = wifiObservation?.copy()

    override fun setWiFiObservation(w: BaseEvent.WiFiObservation?) {
        wifiObservation = w
    }

    override fun setWiFiScan(w: BaseEvent.WiFiScan?) {
        wifiScan = w
    }

    override fun isEnabled(): Boolean = enabled

    override fun disable() {
        enabled = false
    }

    // Intentionally does nothing
    override fun refresh() {}

    /**
     * Sets the value that getBacktrackPosition returns. Passing null clears it.
     */
    override fun setBacktrackPosition(position: CoordinateF?) {
        backtrackPosition = position
    }

    override fun setPosition(position: CoordinateF) {
        pos = position
    }

    /**
     * Returns the value set through setBacktrackPosition, which may be null.
     */
    override fun getBacktrackPosition(): CoordinateF? = backtrackPosition

    /**
     * setPosition keeps the caller's instance, while this returns a new copy on each call instead
     * of pos itself.
     */
    override fun getCoordinate(): CoordinateF = pos.copy()

    override fun getOrigin(): CoordinateF = origin

    override fun setOrigin(lastStartPosition: CoordinateF) {
        origin = lastStartPosition
    }

    override fun getSwapLocation(): SwapLocation? = swapLocation

    override fun setSwapLocation(swapLocation: SwapLocation) {
        this.swapLocation = swapLocation
    }

    override fun setStepType(stepType: StepType) {
    }

    override fun setSpeed(s: Float) {
        speed = s
    }

    override fun getSpeed(): Float? = speed

    override fun getHeading(): Float? = heading

    override fun setHeading(h: Float?) {
        heading = h
    }

    override fun setMoving(moving: Boolean) {
        this.moving = moving
    }

    override fun isMoving(): Boolean = moving

    override fun isStepDetected(): Boolean = stepDetected

    override fun setStepDetected(b: Boolean) {
        stepDetected = b
    }

    override fun setLocked(l: Boolean) {
        locked = l
    }

    override fun isLocked(): Boolean = locked

    override fun setAltitude(altitude: Float) {
        this.altitude = altitude
    }

    override fun getAltitude(): Float? = altitude

    /**
     * Accumulates: two calls with 0.1 leave getHeadingOffset at 0.2. setHeadingOffset replaces the
     * total, and clear leaves it untouched.
     */
    override fun addHeadingOffset(offset: Float) {
        headingOffset += offset
    }

    override fun getHeadingOffset(): Float = headingOffset

    override fun setActivityState(state: OutputSignal.Position.ActivityState) {
        this.activityState = state
    }

    /**
     * Falls back to IDLE while setActivityState has never been called.
     */
    override fun getActivityState(): OutputSignal.Position.ActivityState = activityState ?: OutputSignal.Position.ActivityState.IDLE

    override fun setCalibrated(c: Boolean) {
        calibrated = c
    }

    override fun isCalibrated(): Boolean = calibrated

    override fun setReady(b: Boolean) {
        ready = b
    }

    override fun isReady(): Boolean = ready

    override fun setProfile(profile: VPSProfile?) {
        this.profile = profile
    }

    override fun getProfile(): VPSProfile? = profile

    override fun setAvailable(available: Boolean) {
        this.available = available
    }

    override fun isAvailable(): Boolean = available

    override fun reset() {
        converged = true
    }

    override fun isConverged(): Boolean = converged

    override fun setPressure(pressure: Float) {
        this.pressure = pressure
    }

    override fun getPressure(): Float? = pressure

    /**
     * Shares magInfo with addSample, so getSignalType also returns the newest sample passed to
     * addSample.
     */
    override fun setSignalType(magInfo: DriftSample) {
        this.magInfo = magInfo
    }

    override fun getSignalType(): DriftSample? = magInfo

    override fun setOutdoor(flag: Boolean) {
        outdoor = flag
    }

    override fun isOutdoor(): Boolean = outdoor

    override fun setValid(v: Boolean) {
        valid = v
    }

    override fun isValid(): Boolean = valid

    override fun setPaused(b: Boolean) {
        paused = b
    }

    override fun isPaused(): Boolean = paused

    override fun loadEphemerides(ephemerideData: EphemerideData) {
        // Each index i describes one satellite across the parallel arrays of ephemerideData. The
        // loop bound comes from type alone, so every other array read here must hold at least that
        // many entries or indexing throws.
        val size = ephemerideData.type.size
        for(i in 0 until size) {
            val sv = ephemerideData.svid[i]
            val type = ConstellationType.fromCode(ephemerideData.type[i])
            // getOrPut runs before the constellation check, so a type outside the four handled
            // below still gets an empty inner map added to ephemerides.
            val map = ephemerides.getOrPut(type) { LinkedHashMap() }
            when (type) {
                ConstellationType.CONSTELLATION_GPS,
                ConstellationType.CONSTELLATION_QZSS,
                ConstellationType.CONSTELLATION_BEIDOU,
                ConstellationType.CONSTELLATION_GALILEO -> {
                    // Each numeric field is cast to Number and widened to Double. An element that
                    // isn't a Number makes the cast throw and stops the loop, while satellites at
                    // earlier indices stay loaded. ionoParams, the group delays and the week
                    // numbers pass through unconverted.
                    val params = KeplerParams(
                        svid = sv,
                        type = type,
                        af0 = (ephemerideData.af0[i] as Number).toDouble(),
                        af1 = (ephemerideData.af1[i] as Number).toDouble(),
                        af2 = (ephemerideData.af2[i] as Number).toDouble(),
                        m0 = (ephemerideData.m0[i] as Number).toDouble(),
                        deltaN = (ephemerideData.deltaN[i] as Number).toDouble(),
                        i0 = (ephemerideData.i0[i] as Number).toDouble(),
                        omega0 = (ephemerideData.omega0[i] as Number).toDouble(),
                        omega = (ephemerideData.omega[i] as Number).toDouble(),
                        iDot = (ephemerideData.idot[i] as Number).toDouble(),
                        e = (ephemerideData.eccentricity[i] as Number).toDouble(),
                        sqrtA = (ephemerideData.sqrtA[i] as Number).toDouble(),
                        cuc = (ephemerideData.cuc[i] as Number).toDouble(),
                        cus = (ephemerideData.cus[i] as Number).toDouble(),
                        crc = (ephemerideData.crc[i] as Number).toDouble(),
                        crs = (ephemerideData.crs[i] as Number).toDouble(),
                        cic = (ephemerideData.cic[i] as Number).toDouble(),
                        cis = (ephemerideData.cis[i] as Number).toDouble(),
                        omegaDot = (ephemerideData.omegaDot[i] as Number).toDouble(),
                        ionoParams = ephemerideData.ionoParams[i],
                        toe = (ephemerideData.toe[i] as Number).toDouble(),

                        tgd = ephemerideData.tgd[i],
                        tgd1 = ephemerideData.tgd1[i],
                        tgd2 = ephemerideData.tgd2[i],
                        bgdE1e5a = ephemerideData.bgdE1e5a[i],
                        bgdE1e5b = ephemerideData.bgdE1e5b[i],
                        gpsWeek = ephemerideData.gpsWeek[i],
                        galWeek = ephemerideData.galWeek[i],
                        bdsWeek = ephemerideData.bdtWeek[i]
                    )
                    // Update an existing orbit in place, otherwise register a new one
                    val source = map[sv]
                    // When the same svid arrives again, the existing KeplerOrbit keeps its
                    // identity and only its params change, so anything holding that orbit sees the
                    // update. A stored source that isn't a KeplerOrbit is left as it is.
                    if (source != null) {
                        (source as? KeplerOrbit)?.let { orbit ->
                            orbit.params = params
                        }
                    } else {
                        map[sv] = KeplerOrbit(params)
                    }
                }
                else -> {}
            }
        }
    }

    override fun getCacheMap(): LinkedHashMap<ConstellationType, MutableMap<String, GnssSource>> = ephemerides

    override fun setNavigationFrameTransform(navigationFrameTransform: DoubleArray) {
        this.navigationFrameTransform = navigationFrameTransform
    }

    override fun getNavigationFrameTransform(): DoubleArray? = navigationFrameTransform

    override fun setMagnetometerCalibration(magnetometerCalibration: MagnetometerCalibration) {
        // The calibration matrix goes into the same field that getSamples returns and setSamples
        // overwrites, so whichever of the two calls comes last wins.
        magOffset = magnetometerCalibration.offset
        matrix = magnetometerCalibration.calibrationMatrix
    }

    override fun getSamples(): List<DoubleArray>? = matrix

    override fun getOffset(): Int? = magOffset

    override fun setMagneticField(magneticField: MagneticField?) {
        this.magneticField = magneticField
    }

    /**
     * Passing null to setMagneticField makes the default field visible here again.
     */
    override fun getMagneticField(): MagneticField? = magneticField ?: defaultMagneticField

    /**
     * Stores both queues together, so getStepQueues returns either both or null.
     */
    override fun setStepQueues(displacementQueue: LimitedQueue<Float>,
                               directionQueue: LimitedQueue<Float>) {
        stepQueues = Pair(displacementQueue, directionQueue)
    }

    override fun getStepQueues(): Pair<LimitedQueue<Float>, LimitedQueue<Float>>? = stepQueues

    // ---- State read and written by the engine's nodes and position engines ----

    private var defaultMagneticField: MagneticField? = null
    private var timestampOffset: Long? = null
    private var confidence = 0f
    private var traveledDistance = 0f
    private var innovationSpike = false
    private var angleCorrection = 0f
    private var gyroCalibrating = false
    private var calibrating = false
    private var rawEnabled = false
    private var currentPosition: CoordinateF? = null
    private var outOfBounds = false
    private var confident = false
    private var insReady = false
    private var referenceOffsets: List<DoubleArray>? = null
    private var driftTimestamp = 0f
    private var deviceHeading: Float? = null
    /**
     * Grows by one entry per addSample with no bound, and only clear empties it.
     */
    private val driftSamples = ArrayList<DriftSample>()
    private var accumulating = false
    /**
     * Null until startAccumulation and again after clear. While it is null, the recording calls
     * add nothing, because of their safe calls.
     */
    private var signalHistories: Pair<MutableList<Float>, MutableList<Float>>? = null

    /** The field given by the floor context; [getMagneticField] falls back to it. */
    override fun setDefaultMagneticField(magneticField: MagneticField?) {
        defaultMagneticField = magneticField
    }

    override fun getDefaultMagneticField(): MagneticField? = defaultMagneticField

    override fun setFloorChangeInterpreter(type: FloorChangeInterpreterType?) {
        floorChangeInterpreter = type
    }

    /**
     * The start heading in radians that the navigation frame transform encodes (a rotation about
     * z stored as the quaternion [0, 0, sin(a/2), cos(a/2)]); null until the transform is set.
     */
    override fun getStartAngle(): Float? =
        navigationFrameTransform?.let { q -> (2.0 * kotlin.math.atan2(q[2], q[3])).toFloat() }

    /** Offset between the sensor clock and the monotonic clock in nanoseconds, once known. */
    override fun getTimestampOffset(): Long? = timestampOffset

    override fun setTimestampOffset(offset: Long?) {
        timestampOffset = offset
    }

    override fun getConfidence(): Float = confidence

    override fun setConfidence(value: Float) {
        confidence = value
    }

    /** Distance walked since the start, in metres. */
    override fun getTraveledDistance(): Float = traveledDistance

    /**
     * The total grows on every call and clear does not reset it. The distance also goes into the
     * step-length history, but only while accumulating is on and startAccumulation has created the
     * lists.
     */
    override fun addTraveledDistance(distance: Float) {
        traveledDistance += distance
        if (accumulating) {
            signalHistories?.first?.add(distance)
        }
    }

    override fun hasInnovationSpike(): Boolean = innovationSpike

    override fun setInnovationSpike(spike: Boolean) {
        innovationSpike = spike
    }

    /** GNSS ephemerides by constellation and satellite id (the same live cache as getCacheMap). */
    override fun getEphemerides(): Map<ConstellationType, MutableMap<String, GnssSource>> = ephemerides

    override fun setAngleCorrection(angle: Float) {
        angleCorrection = angle
    }

    override fun getAngleCorrection(): Float = angleCorrection

    override fun setSamples(samples: List<DoubleArray>?) {
        matrix = samples
    }

    override fun setGyroCalibrating(calibrating: Boolean) {
        gyroCalibrating = calibrating
    }

    override fun isGyroCalibrating(): Boolean = gyroCalibrating

    /**
     * True once setCurrentPosition has received a non-null position. This is independent of pos,
     * which setPosition writes.
     */
    override fun isHasPosition(): Boolean = currentPosition != null

    override fun setCurrentPosition(position: CoordinateF?) {
        currentPosition = position
    }

    override fun getCurrentPosition(): CoordinateF? = currentPosition

    /**
     * Prefers the newest sample from addSample. After clear empties the list, it falls back to
     * magInfo, which still holds that last sample or whatever setSignalType stored later.
     */
    override fun getDriftSample(): DriftSample? = driftSamples.lastOrNull() ?: magInfo

    override fun addSample(sample: DriftSample) {
        driftSamples.add(sample)
        magInfo = sample
    }

    override fun setOutOfBounds(outOfBounds: Boolean) {
        this.outOfBounds = outOfBounds
    }

    override fun isOutOfBounds(): Boolean = outOfBounds

    override fun setConfident(confident: Boolean) {
        this.confident = confident
    }

    override fun isConfident(): Boolean = confident

    /**
     * The navigation frame transform set by setNavigationFrameTransform: composed with a rotation
     * sample it gives the device's orientation in the navigation frame.
     */
    override fun getAttitude(): DoubleArray? = navigationFrameTransform

    /** The device heading in radians on the map, as the rotation pipeline last computed it. */
    override fun getDeviceHeading(): Float? = deviceHeading

    override fun setDeviceHeading(heading: Float?) {
        deviceHeading = heading
    }

    override fun isCalibrating(): Boolean = calibrating

    override fun isRawEnabled(): Boolean = rawEnabled

    override fun setRawEnabled(enabled: Boolean) {
        rawEnabled = enabled
    }

    override fun getReferenceOffsets(): List<DoubleArray>? = referenceOffsets

    override fun setReferenceOffsets(offsets: List<DoubleArray>?) {
        referenceOffsets = offsets
    }

    override fun setTimestamp(timestamp: Float) {
        driftTimestamp = timestamp
    }

    override fun getTimestamp(): Float = driftTimestamp

    /** A speed calibration runs while this is true: walked distances are recorded for it. */
    override fun setCalibrationStatus(calibrating: Boolean) {
        // Turning this on also turns recording on, but nothing is recorded until startAccumulation
        // creates the lists. Turning it off stops recording and keeps the lists for
        // getSignalHistories.
        this.calibrating = calibrating
        accumulating = calibrating
    }

    /** Starts a new record of step lengths (first) and step directions in radians (second) for a calibration. */
    override fun startAccumulation() {
        // Replaces any earlier record with two empty lists, so histories from a previous
        // calibration are discarded.
        signalHistories = Pair(ArrayList(), ArrayList())
        accumulating = true
    }

    override fun addStepDirection(direction: Float) {
        // Mirrors addTraveledDistance for the second list. The two lists line up index by index
        // only when each step adds to both.
        if (accumulating) signalHistories?.second?.add(direction)
    }

    /**
     * Returns the live lists typed as read-only. It is null before startAccumulation and after
     * clear.
     */
    override fun getSignalHistories(): Pair<List<Float>, List<Float>>? = signalHistories

    override fun getInsReady(): Boolean = insReady

    override fun setInsReady(ready: Boolean) {
        insReady = ready
    }

    /**
     * True as soon as setNavigationFrameTransform has run, since this class only ever assigns the
     * transform a non-null array.
     */
    override fun isMapped(): Boolean = navigationFrameTransform != null

    override fun setConverged(converged: Boolean) {
        this.converged = converged
    }

    override fun setHeadingOffset(headingOffset: Float) {
        this.headingOffset = headingOffset
    }

    /**
     * start and stop toggle enabled, and disable has the same effect as stop.
     */
    override fun start() {
        enabled = true
    }

    override fun stop() {
        enabled = false
    }

    /**
     * Drops only the speed sums, the drift samples and the calibration record. Positions, flags,
     * traveled distance, heading offset, ephemerides and magInfo keep their values.
     */
    override fun clear() {
        rawSpeedSum = 0f
        gnssSpeedSum = 0f
        driftSamples.clear()
        signalHistories = null
        accumulating = false
    }

    override fun getFloorId(): Int? = null
}
