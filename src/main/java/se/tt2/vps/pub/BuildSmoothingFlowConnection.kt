/*
 * Builds the stage that turns tensors into model output with the VPS velocity model and mode
 * classifier, then chains the model-to-event stage; the start event is only passed along.
 */
package se.tt2.vps.pub

import app.converters.TensorToModelOutputConverter
import app.geo.convert.addConverterConnection
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.BaseEvent

class BuildSmoothingFlowConnection(
    private val vps: VPS,
    private val start: BaseEvent.Start
) : () -> FlowConnection<*> {

    override fun invoke(): FlowConnection<*> = TensorToModelOutputConverter.Builder().apply {
        this.velocityModel = vps.velocityModel
        this.modeModel = vps.modeClassifier
    }.addConverterConnection(
        BuildModelFlowConnection(vps, start)
    ).build()
}
