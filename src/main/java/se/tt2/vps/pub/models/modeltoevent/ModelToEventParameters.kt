package se.tt2.vps.pub.models.modeltoevent

import se.tt2.vps.pub.models.sensorinterpreter.ModeKalmanFilterParams
import se.tt2.vps.pub.models.sensorinterpreter.StairSimpleFilterParams
import se.tt2.vps.pub.models.sensorinterpreter.VPSModeKalmanFilterParams
import se.tt2.vps.pub.models.sensorinterpreter.VPSStairSimpleFilterParams

/**
 * Parameters for converting the positioning model to events.
 *
 * @param useSquareDriftFilter Whether to use the squared drift filter.
 * @param squareDriftFilterGain The coefficient for the squared drift filter.
 * @param speedThresholdForStairClassification The speed threshold used for stair classification.
 * @param modeKalmanFilterParams The mode-related Kalman filter parameters.
 * @param stairSimpleFilterParams The stair-related simple filter parameters.
 */
data class ModelToEventParameters(
    val useSquareDriftFilter: Boolean = false,
    val squareDriftFilterGain: Float = 0.01F,
    val speedThresholdForStairClassification: Float = 0.1F,
    val modeKalmanFilterParams: ModeKalmanFilterParams = VPSModeKalmanFilterParams.default,
    val stairSimpleFilterParams: StairSimpleFilterParams = VPSStairSimpleFilterParams.default,
)
