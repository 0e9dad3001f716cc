/*
 * Builds the first stage of the converter chain, an acceleration smoother set from the VPS
 * settings, and connects the window stage, which in turn chains the later stages down to position
 * output.
 */
package se.tt2.vps.pub

import app.geo.convert.addConverterConnection
import motion.smoothing.AverageAccelerationSmoother
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.parameters.VPSParams

class BuildFeatureFlowConnection(
    private val vps: VPS,
    private val start: BaseEvent.Start
) : () -> FlowConnection<*> {

    override fun invoke(): FlowConnection<*> = AverageAccelerationSmoother.Builder().apply {
        this.invertAcceleration = vps.system == VPSParams.System.ANDROID
        // Averaging is off when the velocity model, its params or its smoothing flag is null.
        this.averaging = vps.velocityModel?.params?.smoothing ?: false
        this.featureSequence = vps.velocityModel?.params?.featureSequence
        this.attitudeSource = vps.positionEngineRepository
    }.addConverterConnection(
        BuildWindowFlowConnection(vps, start)
    ).build()
}
