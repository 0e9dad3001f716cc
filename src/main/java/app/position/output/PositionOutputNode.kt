package app.position.output

import app.engine.MagnetometerMappingEngine
import se.tt2.vps.pub.VPSOutputHandler
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.OutputSignal

/**
 * Forwards every signal to the output handler and, for trusted positions, also emits a
 * magnetometer map sample built from the engine's drift state.
 */
class PositionOutputNode : FlowConnection<OutputSignal> {
    var ixnoBex: MagnetometerMappingEngine? = null
    private var outputHandler: VPSOutputHandler? = null

    override fun onInput(data: OutputSignal) {
        // With no engine set, no map data is produced, but signals still reach the output handler
        // below.
        ixnoBex?.let { engine ->
            when (data) {
                is OutputSignal.Position -> {
                    // Only trusted positions feed map data; untrusted ones are passed through
                    // unchanged.
                    if (data.trustedPosition) {
                        engine.positionState.getDriftSample()?.let { sample ->
                            if (sample.heading != null && sample.driftX != null && sample.driftY != null) {
                                // Timestamps come from the newest queued magnetic reading, falling
                                // back to the current clock when the queue is empty.
                                val mapData = OutputSignal.MagnetometerMapData(
                                    timestamp = engine.timestampQueue.peekLast()?.timeMillis ?: System.currentTimeMillis(),
                                    sensorTimestamp = engine.timestampQueue.peekLast()?.nanoTime ?: System.nanoTime(),
                                    localPosition = data.position,
                                    floorLevelIds = data.currentFloorLevelId,
                                    magneticValues = engine.timestampQueue.toList(),
                                    magnetometerHeading = sample.heading,
                                    x = sample.driftX.toFloat(),
                                    y = sample.driftY.toFloat(),
                                    startAngle = engine.positionState.getStartAngle()
                                )
                                // Map data goes out through the engine, while the original
                                // position signal still reaches the output handler.
                                engine.output(mapData)
                            }
                        }
                    }
                }

                is OutputSignal.MagnetometerMapData -> {
                    // Nothing to do for magnetometer map data
                }

                else -> Unit
            }
        }

        // Pass all signals through to the output handler
        outputHandler?.onOutputSignal(data)
    }

    override fun onExit() {
        // No-op
    }

    override fun dispose() {
        // No-op
    }

    override fun flush() {
        // No-op
    }

    /**
     * Passing null stops forwarding; signals are then only used for map data.
     */
    fun setOutputHandler(handler: VPSOutputHandler?) {
        outputHandler = handler
    }
}
