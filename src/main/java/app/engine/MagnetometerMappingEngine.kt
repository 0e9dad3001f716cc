package app.engine

import app.frame.TimedQueue
import app.positioning.PositionState
import app.sensor.data.SensorSample
import app.sensor.data.TimestampPair
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.signal.OutputSignal

class MagnetometerMappingEngine(
    private val positionEngineRepository: PositionState
) : FlowConverter<SensorSample, OutputSignal>() {
    /**
     * Keeps only samples whose timestamp is within 300 ms of the newest one.
     */
    private val magnetometerQueue = TimedQueue<TimestampPair>(maxAgeMillis = 300)

    /** The recent magnetometer readings (with the attitude each was taken in), oldest first. */
    val timestampQueue: List<TimestampPair> get() = magnetometerQueue.toList()

    /** The position state the engine reads the drift estimate from. */
    val positionState: PositionState get() = positionEngineRepository

    override fun onInput(data: SensorSample) {
        // Samples without magnetometer values are ignored and never enqueued.
        val magnetometer = data.magnetometer ?: return
        magnetometerQueue.enqueue(
            TimestampPair(data.nanoTimestamp, data.systemTimestamp, magnetometer.copyOf(), data.rotation.copyOf()),
            data.systemTimestamp
        )
    }

    class Builder : FlowConverter.Builder() {
        var positionEngineRepository: PositionState? = null

        /**
         * Throws when no positionEngineRepository was set, so a built engine always has one.
         */
        override fun build(): MagnetometerMappingEngine {
            val repository = positionEngineRepository
                ?: throw Exception("MagnetometerMappingEngine.Builder: No positionEngineRepository provided")

            return MagnetometerMappingEngine(
                positionEngineRepository = repository
            ).apply {
                // Connections are attached before the engine is returned, so it is wired up
                // once build() finishes.
                connectTo(this@Builder.builderConnections)
            }
        }
    }
}
