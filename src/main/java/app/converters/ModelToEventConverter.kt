package app.converters

import app.positioning.PositionState
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.modeltoevent.ModelToEventParameters
import se.tt2.vps.pub.models.sensor.ModeClassifierOutput
import se.tt2.vps.pub.models.sensor.VelocityModelOutput
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Turns model output into engine events.
 *
 * A VelocityModelOutput carries the walking velocity (vx, vy) in m/s in the navigation frame; it
 * becomes a StepEvent with that speed, the direction atan2(vy, vx) in radians and the time since
 * the previous output as its duration (the first one gets [defaultDurationMillis]). The walked
 * distance and speed are recorded in the position state. With useSquareDriftFilter, a slow drift
 * of the velocity (its running mean, followed with gain squareDriftFilterGain) is taken off while
 * the user stands still.
 *
 * A ModeClassifierOutput carries one score per activity class (ACTIVE, IDLE, STAIRS); the best class
 * becomes a ModePredictionEvent once it has won modeKalmanFilterParams.switchRequiredCount outputs
 * in a row.
 */
class ModelToEventConverter(
    private val params: ModelToEventParameters,
    private val repository: PositionState?,
    private val floorLevelHandler: FloorLevelHandler?,
    private val listener: ((InputSignal) -> Unit)?,
    private val defaultDurationMillis: Long = 300L
) : FlowConverter<Any, BaseEvent>() {

    private var lastVelocityTimestamp: Long? = null
    private var driftX = 0f
    private var driftY = 0f

    private var currentMode: OutputSignal.Position.ActivityState? = null
    private var candidateMode: OutputSignal.Position.ActivityState? = null
    private var candidateCount = 0

    override fun onInput(data: Any) {
        when (data) {
            is VelocityModelOutput -> onVelocity(data)
            is ModeClassifierOutput -> onMode(data)
            is BaseEvent -> output(data)
            else -> Unit
        }
    }

    private fun onVelocity(data: VelocityModelOutput) {
        if (data.data.size < 2) return
        var vx = data.data[0]
        var vy = data.data[1]
        var speed = hypot(vx, vy)
        if (params.useSquareDriftFilter) {
            if (speed < params.speedThresholdForStairClassification) {
                val gain = params.squareDriftFilterGain
                driftX += gain * (vx - driftX)
                driftY += gain * (vy - driftY)
            }
            vx -= driftX
            vy -= driftY
            speed = hypot(vx, vy)
        }
        val previous = lastVelocityTimestamp
        lastVelocityTimestamp = data.timestamp
        // Model timestamps are the synchroniser's grid times, in sensor milliseconds.
        val duration = if (previous != null && data.timestamp > previous) data.timestamp - previous else defaultDurationMillis
        val direction = atan2(vy, vx)
        repository?.let {
            it.setSpeed(speed)
            it.setMoving(speed > params.speedThresholdForStairClassification)
            it.addTraveledDistance(speed * duration / 1000f)
            it.addStepDirection(direction)
        }
        output(BaseEvent.StepEvent(data.timestamp, data.systemTimestamp, speed, direction, duration))
    }

    private fun onMode(data: ModeClassifierOutput) {
        if (data.data.isEmpty()) return
        val best = data.data.indices.maxBy { data.data[it] }
        val mode = OutputSignal.Position.ActivityState.entries.getOrNull(best) ?: return
        if (mode == candidateMode) candidateCount++ else {
            candidateMode = mode
            candidateCount = 1
        }
        val required = params.modeKalmanFilterParams.switchRequiredCount.coerceAtLeast(1)
        if (mode != currentMode && candidateCount >= required) {
            currentMode = mode
            output(BaseEvent.ModePredictionEvent(data.timestamp, data.systemTimestamp, mode))
        }
    }

    class Builder : FlowConverter.Builder() {
        var params: ModelToEventParameters? = null
        var repository: PositionState? = null
        var floorLevelHandler: FloorLevelHandler? = null
        var listener: ((InputSignal) -> Unit)? = null

        override fun build(): ModelToEventConverter =
            ModelToEventConverter(params ?: ModelToEventParameters(), repository, floorLevelHandler, listener)
                .apply { connectTo(builderConnections) }
    }
}
