package app.engine

import app.frame.TimedQueue
import app.positioning.PositionState
import sensor.SensorSample
import sensor.TimestampPair
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.signal.OutputSignal

class MagnetometerMappingEngine(
    private val ixnoBexRepository: PositionState
) : FlowConverter<SensorSample, OutputSignal>() {
    /**
     * Keeps only samples whose timestamp is within 300 ms of the newest one.
     */
    private val magnetometerQueue = TimedQueue<TimestampPair>(maxAgeMillis = 300)

    override fun onInput(data: SensorSample) {
        // Samples with no values are ignored and never enqueued.
        data.values?.let { values ->
            val startTime = data.startTime
            val timestamp = data.timestamp
            // The first three values must be non-null; a null one throws a NullPointerException
            // and the sample is dropped.
            val valuesFloat = floatArrayOf(values[0]!!, values[1]!!, values[2]!!)
            val offset = data.offset

            magnetometerQueue.enqueue(
                TimestampPair(startTime, timestamp, valuesFloat, offset),
                timestamp
            )
        }
    }

    class Builder : FlowConverter.Builder() {
        var ixnoBexRepository: PositionState? = null

        /**
         * Throws when no ixnoBexRepository was set, so a built engine always has one.
         */
        override fun build(): Any {
            val repository = ixnoBexRepository
                ?: throw Exception("MagnetometerMappingEngine.Builder: No ixnoBexRepository provided")

            val converter = MagnetometerMappingEngine(
                ixnoBexRepository = repository
            ).apply {
                // Connections are attached before the converter is returned, so it is wired up
                // once build() finishes.
                connectTo(this@Builder.builderConnections)
            }

            return converter
        }
    }
}
