package brinonex

import convert.addConnection
import convert.addConverterConnection
import convert.registerConnection
import app.converters.RawSensorToRotationConverter
import app.converters.RotationConverter
import app.sensor.filter.RotationCalibrator
import app.positioning.PositionState
import se.tt2.vps.pub.models.flow.Flow
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.rotationhandler.RotationHandlerSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.parameters.VPSParams

class BrinoNexHandler(
    val startAngle: Float,
    val system: VPSParams.System,
    val settings: RotationHandlerSettings,
    val sensors: PositionState?
): FlowConverter() {

    private lateinit var flow: Flow<RawSensorData>
    lateinit var rotationFlow: RawSensorToRotationConverter

    class Builder(): FlowConverter.Builder() {

        var startAngle: Float? = null
        var system: VPSParams.System? = null
        var settings: RotationHandlerSettings? = null
        var sensors: PositionState? = null

        override fun build(): BrinoNexHandler {
            val rotationHandler = BrinoNexHandler(
                startAngle ?: throw Exception("BrinoNexHandler.Builder: No Start angle provided"),
                system ?: throw Exception("BrinoNexHandler.Builder: No System provided"),
                settings ?: RotationHandlerSettings(),
                sensors
            )

            // Connections must be attached before the flow is built, because the RotationConverter
            // copies rotationHandler.connections when it is created.
            rotationHandler.connectTo(builderConnections)
            rotationHandler.flow = Flow.Builder<RawSensorData>()
                // Calibration step only on Android
                .addConverterConnection { rotationHandler.system.takeIf { it == VPSParams.System.ANDROID }?.run { RotationCalibrator() } }
                .addConnection {
                    val converter = RawSensorToRotationConverter.Builder().apply {
                        this.startAngle = rotationHandler.startAngle
                        this.settings = rotationHandler.settings
                        this.repository = rotationHandler.sensors
                    }.registerConnection {
                        RotationConverter.Builder().apply {
                            // RotationConverter output goes straight to this handler's own
                            // downstream connections, so this handler itself does not forward
                            // results.
                            builderConnections.addAll(rotationHandler.connections)
                        }.build() as FlowConnection
                    }.build() as RawSensorToRotationConverter
                    // rotationFlow, like flow, is only set once build() has finished; a handler
                    // constructed directly leaves both unset.
                    rotationHandler.rotationFlow = converter
                    converter as FlowConnection
                }
                .build()

            return rotationHandler
        }
    }

    override fun onInput(input: Any) {
        // Input that is not RawSensorData throws ClassCastException.
        flow.onInput(input as RawSensorData)
    }

}
