/*
 * Turns trusted position signals into magnetometer map data and forwards every incoming signal to
 * an optional output handler. Both collaborators are set from outside and may stay null. For a
 * trusted position, it reads the engine's drift sample and packs its magnetometer estimates, the
 * engine's timestamp queue and the navigation frame transform into one map-data signal, which it
 * emits through the engine itself.
 */
package app.position.output

import app.engine.MagnetometerMappingEngine
import se.tt2.vps.pub.VPSOutputHandler
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.OutputSignal

class PositionOutputNode : FlowConnection<OutputSignal> {
    /**
     * Left null, the node builds no map data but still forwards signals to the handler.
     */
    var positionEngine: MagnetometerMappingEngine? = null
    private var outputHandler: VPSOutputHandler? = null

    override fun onInput(data: OutputSignal) {
        positionEngine?.let { engine ->
            when (data) {
                is OutputSignal.Position -> {
                    // Untrusted positions yield no map data and are only passed on.
                    if (data.trustedPosition) {
                        engine.positionState.getDriftSample()?.let { sample ->
                            val bias = sample.magnetometerBias
                            val angleCorrection = sample.magnetometerAngleCorrection
                            val loss = sample.magnetometerLoss
                            // Map data is emitted only when all three magnetometer estimates
                            // exist; a sample missing any of them yields nothing.
                            if (bias != null && angleCorrection != null && loss != null) {
                                // The queue itself goes in as the raw window; its last entry
                                // supplies both timestamps, and an empty queue falls back to the
                                // current monotonic and wall clocks.
                                val window = engine.timestampQueue
                                val mapData = OutputSignal.MagnetometerMapData(
                                    nanoTimestamp = window.lastOrNull()?.nanoTimestamp ?: System.nanoTime(),
                                    systemTimestamp = window.lastOrNull()?.systemTimestamp ?: System.currentTimeMillis(),
                                    position = data.position,
                                    floorLevelId = data.currentFloorLevelId,
                                    rawMagnetometerWindow = window,
                                    magnetometerBias = bias,
                                    magnetometerAngleCorrection = angleCorrection,
                                    magnetometerLoss = loss,
                                    navigationFrameTransform = engine.positionState.getNavigationFrameTransform()
                                )
                                // The map data goes out through the engine rather than through
                                // outputHandler.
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
     * Passing null stops forwarding to any handler.
     */
    fun setOutputHandler(handler: VPSOutputHandler?) {
        outputHandler = handler
    }
}
