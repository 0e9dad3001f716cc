package app.math

import app.positioning.PositionState
import app.sensor.data.FeatureFrame
import app.sensor.data.SensorSample
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams

class MagnetometerDriftEstimator(val positionEngineRepository: PositionState, params: MagnetometerDriftEstimatorParams) :
    FlowConverter<SensorSample, FeatureFrame>() {

    init {
        VPSLog.l("CompassDriftEstimatorOutdoors", "init")
    }

    var pendingSample: SensorSample? = null
    var driftEstimate: Float = 0f

    override fun onInput(data: SensorSample) {
        val navigationFrameTransform = positionEngineRepository.getNavigationFrameTransform()
        // Converts the position state's navigation frame transform to floats. When it is null, the
        // sample is only parked and nothing is published.
        val floatTransform = navigationFrameTransform?.copyOf()?.map { it.toFloat() }?.toFloatArray()
        if (floatTransform != null) {
            // Runs before the enabled check, so resetSpeedSums is called for every sample that has
            // a navigation frame transform.
            positionEngineRepository.resetSpeedSums()
            if (positionEngineRepository.isEnabled()) {
                val altitude = positionEngineRepository.getAltitude()
                if (altitude != null)
                    // Keeps the last known estimate when getAltitude returns null.
                    driftEstimate = altitude

                positionEngineRepository.setLocked(false)
            }
            // Publishes the estimate even when disabled, repeating the previous value or the
            // initial 0.
            positionEngineRepository.setHeading(driftEstimate)
        } else {
            // keep the first sample that arrived before the navigation frame transform was set
            if (pendingSample == null) {
                // Only the first pending sample is kept and later ones are ignored. It is never
                // cleared here.
                pendingSample = data

            }
        }
    }

    override fun onExit() {
        super.onExit()
    }

    class MagnetometerDriftEstimatorBuilder : FlowConverter.Builder() {
        lateinit var positionEngineRepository: PositionState
        lateinit var params: MagnetometerDriftEstimatorParams

        override fun build(): MagnetometerDriftEstimator {
            val converter = MagnetometerDriftEstimator(positionEngineRepository, params)
            converter.connectTo(builderConnections)
            return converter
        }
    }
}
