package se.tt2.vps.pub

import app.converters.RotationConverter
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal

/*
 * The small function objects VPS.init wires its flows with. Each provider is asked for its
 * connection when the flow is built; each listener hands what an engine part produces back to the
 * VPS as an input signal.
 */

/** Rotation headings become OutputSignal.Rotation for the VPS user info output. */
class RotationConverterProvider(private val vps: VPS) : () -> FlowConnection<*>? {
    override fun invoke(): FlowConnection<*>? = vps.userInfoOutput?.let { output ->
        RotationConverter.RotationConverterBuilder().apply {
            builderConnections = listOf(output)
        }.build()
    }
}

/** Floor-change events go to the handler that turns them into floor changes and syncs. */
class FloorChangeConverterProvider(private val vps: VPS) : () -> FlowConnection<*>? {
    override fun invoke(): FlowConnection<*>? = BuildSignalFlowConnection(vps).invoke()
}

/** The resampled sensor stream also feeds the magnetic mapping engine. */
class InterpolationConverterProvider(private val vps: VPS) : () -> FlowConnection<*>? {
    override fun invoke(): FlowConnection<*>? = VPSPositionEngineFlowFactory(vps).invoke()
}

/** The resampled sensor stream feeds the feature, model and position chain, seeded with [start]. */
class StartEventConverterProvider(
    private val vps: VPS,
    private val start: BaseEvent.Start
) : () -> FlowConnection<*>? {
    override fun invoke(): FlowConnection<*>? = BuildFeatureFlowConnection(vps, start).invoke()
}

/** The position engine's output goes to the VPS user info output. */
class GetPositionFlowState(private val vps: VPS) : () -> FlowConnection<*>? {
    override fun invoke(): FlowConnection<*>? = vps.userInfoOutput
}

/** Signals the drift (north) estimator raises go back into the VPS. */
class DriftEstimatorListener(private val vps: VPS) : (InputSignal) -> Unit {
    override fun invoke(signal: InputSignal) = vps.onInputSignal(signal)
}

/** Signals the indoor north predictor raises go back into the VPS. */
class NorthPredictorListener(private val vps: VPS) : (InputSignal) -> Unit {
    override fun invoke(signal: InputSignal) = vps.onInputSignal(signal)
}

/** Signals the model stage raises go back into the VPS. */
class ForwardModelInputSignal(private val vps: VPS) : (InputSignal) -> Unit {
    override fun invoke(signal: InputSignal) = vps.onInputSignal(signal)
}

/** Signals the position engine raises go back into the VPS. */
class ForwardPositionEngineOutput(private val vps: VPS) : (InputSignal) -> Unit {
    override fun invoke(signal: InputSignal) = vps.onInputSignal(signal)
}
