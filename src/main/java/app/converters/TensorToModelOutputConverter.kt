package app.converters

import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensor.ModeClassifierOutput
import se.tt2.vps.pub.models.sensor.Tensor
import se.tt2.vps.pub.models.sensor.VelocityModelOutput
import se.tt2.vps.pub.models.tensor.ModeClassifierModel
import se.tt2.vps.pub.models.tensor.VelocityModel

/**
 * Runs the models: every tensor goes to the velocity model and, when there is one, to the mode
 * classifier. The models answer through their handlers, possibly later and in batches; each
 * VelocityModelOutput and ModeClassifierOutput they give is passed on singly, in order.
 */
class TensorToModelOutputConverter(
    private val velocityModel: VelocityModel?,
    private val modeModel: ModeClassifierModel?
) : FlowConverter<Tensor, Any>(), VelocityModel.Handler, ModeClassifierModel.Handler {

    init {
        velocityModel?.setHandler(this)
        modeModel?.setHandler(this)
    }

    override fun onInput(data: Tensor) {
        velocityModel?.onInput(data)
        modeModel?.onInput(data)
    }

    override fun onVelocityModelOutPut(modelOutput: List<VelocityModelOutput>) {
        modelOutput.forEach { output(it) }
    }

    override fun onModeClassifierOutput(modelOutput: List<ModeClassifierOutput>) {
        modelOutput.forEach { output(it) }
    }

    /** The models compute what they hold before the flush goes on. */
    override fun flush() {
        velocityModel?.onFlush()
        modeModel?.onFlush()
        super.flush()
    }

    override fun onExit() {
        velocityModel?.onExit()
        modeModel?.onExit()
        super.onExit()
    }

    class Builder : FlowConverter.Builder() {
        var velocityModel: VelocityModel? = null
        var modeModel: ModeClassifierModel? = null

        override fun build(): TensorToModelOutputConverter =
            TensorToModelOutputConverter(velocityModel, modeModel).apply { connectTo(builderConnections) }
    }
}
