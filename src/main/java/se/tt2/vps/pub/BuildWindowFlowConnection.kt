/*
 * Builds the stage that groups features into tensors, using the velocity model's window size and
 * the feature package frequency as hop length, then chains the tensor-to-model-output stage.
 */
package se.tt2.vps.pub

import app.converters.FeatureToTensorConverter
import app.geo.convert.addConverterConnection
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.BaseEvent

class BuildWindowFlowConnection(
    private val vps: VPS,
    private val start: BaseEvent.Start
) : () -> FlowConnection<*> {

    override fun invoke(): FlowConnection<*> = FeatureToTensorConverter.Builder().apply {
        // Window size is null when the velocity model or its params are null.
        this.windowSize = vps.velocityModel?.params?.windowSize
        this.hopLength = vps.featureParams.packageFrequency
    }.addConverterConnection(
        BuildSmoothingFlowConnection(vps, start)
    ).build()
}
