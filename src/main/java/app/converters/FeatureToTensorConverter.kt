package app.converters

import app.sensor.data.FeatureFrame
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensor.Tensor

/**
 * Windows feature frames into model input: once [windowSize] frames are held, they go out as one
 * Tensor (one row per frame, stamped with the newest frame's times), and the window moves on by
 * [hopLength] frames, so consecutive windows overlap by windowSize - hopLength frames. Null frames
 * (features not available yet) are skipped.
 */
class FeatureToTensorConverter(
    private val windowSize: Int,
    private val hopLength: Int
) : FlowConverter<FeatureFrame?, Tensor>() {

    private val frames = ArrayDeque<FeatureFrame>()

    init {
        require(windowSize > 0) { "windowSize must be positive" }
        require(hopLength > 0) { "hopLength must be positive" }
    }

    override fun onInput(data: FeatureFrame?) {
        if (data == null) return
        frames.addLast(data)
        if (frames.size >= windowSize) {
            val last = frames.last()
            output(Tensor(last.nanoTimestamp, last.systemTimestamp, Array(windowSize) { frames[it].data.copyOf() }))
            repeat(minOf(hopLength, frames.size)) { frames.removeFirst() }
        }
    }

    class Builder : FlowConverter.Builder() {
        var windowSize: Int? = null
        var hopLength: Int? = null

        override fun build(): FeatureToTensorConverter =
            FeatureToTensorConverter(
                windowSize ?: throw IllegalStateException("FeatureToTensorConverter.Builder: No window size provided"),
                hopLength ?: throw IllegalStateException("FeatureToTensorConverter.Builder: No hop length provided")
            ).apply { connectTo(builderConnections) }
    }
}
