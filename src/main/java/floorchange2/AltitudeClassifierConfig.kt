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
}
