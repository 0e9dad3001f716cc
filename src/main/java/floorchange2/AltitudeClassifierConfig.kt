package floorchange2

import app.signal.SignalBuffer
import kotlin.math.max
import se.tt2.vps.pub.models.floorchangeinterpreter.AltitudeClassifierParams

class AltitudeClassifierConfig (
    val params: AltitudeClassifierParams
) {
    val descentThreshold = params.descentThreshold
    val ascentThreshold = params.ascentThreshold
    val ascentDescentTimeThreshold = params.ascentDescentTimeThreshold
    /**
     * Window length is fs * lag / 5 samples, at least 1; e.g. fs 50 and lag 0.5 s give 5.
     */
    val derivativeWindow = SignalBuffer(
        max(
            (params.fs * params.derivativeClfLagSeconds / 5F).toInt(),
            1
        ),
        0F
    )
    var lastEvent : ClassifierEvent? = null
    var lastEventTime : Long = 0

    /**
     * Classifies one sample of the slow filter ([altitude, lagged altitude, change across the
     * lag]). The change is turned into a vertical speed (m/s) and averaged over derivativeWindow;
     * above ascentThreshold (below descentThreshold) the state goes to MAYBE_ASCEND
     * (MAYBE_DESCEND), and to ASCEND (DESCEND) once that has lasted ascentDescentTimeThreshold.
     * [timestamp] is the time of the lagged sample, so a movement starts when the lagged altitude
     * was taken. An event is returned for the first sample and whenever the state changes, else
     * null.
     */
    fun onNext(sensorTimestamp: Long, timestamp: Long, altitudes: FloatArray): ClassifierEvent? {
        val speed = altitudes[2] / params.derivativeClfLagSeconds
        derivativeWindow.cursor = (derivativeWindow.cursor + 1) % derivativeWindow.size
        derivativeWindow.data[derivativeWindow.cursor] = speed
        val derivative = derivativeWindow.data.average().toFloat()

        val last = lastEvent?.state
        val state = when {
            derivative > ascentThreshold -> when (last) {
                ClassifierState.ASCEND -> last
                ClassifierState.MAYBE_ASCEND ->
                    if (timestamp - lastEventTime >= ascentDescentTimeThreshold) ClassifierState.ASCEND else last
                else -> ClassifierState.MAYBE_ASCEND
            }
            derivative < descentThreshold -> when (last) {
                ClassifierState.DESCEND -> last
                ClassifierState.MAYBE_DESCEND ->
                    if (timestamp - lastEventTime >= ascentDescentTimeThreshold) ClassifierState.DESCEND else last
                else -> ClassifierState.MAYBE_DESCEND
            }
            else -> ClassifierState.STABLE
        }
        if (state == last) return null
        // ASCEND and DESCEND keep the start time of the MAYBE_ state that led to them.
        if (state != ClassifierState.ASCEND && state != ClassifierState.DESCEND) lastEventTime = timestamp
        return ClassifierEvent(state, lastEventTime, sensorTimestamp, altitudes[0], derivative, altitudes[1])
            .also { lastEvent = it }
    }
}
