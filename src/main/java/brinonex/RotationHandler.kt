/*
 * Builder.build checks its inputs, creates the handler and copies the builder's connections onto
 * it. It then assembles an inner flow of an optional RotationCalibrator followed by
 * RawSensorToRotationConverter, which feeds a RotationConverter that emits to the handler's
 * connections. onInput, flush, onExit and dispose all forward to that inner flow, which is a
 * lateinit set only in build(), so build() must run before any of them.
 */
package brinonex

import app.converters.RawSensorToRotationConverter
import app.converters.RotationConverter
import app.geo.convert.addConnection
import app.geo.convert.addConverterConnection
import app.geo.convert.registerConnection
import app.positioning.PositionState
import app.sensor.filter.RotationCalibrator
import se.tt2.vps.pub.models.flow.Flow
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.rotationhandler.RotationHandlerSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.parameters.VPSParams

/**
 * Rotation handler: rotation samples (calibrated first on Android) become headings, which go out
 * as OutputSignal.Rotation to this handler's own connections.
 */
class RotationHandler(
    val startAngle: Float,
    val system: VPSParams.System,
    val settings: RotationHandlerSettings,
    val sensors: PositionState?
) : FlowConverter<RawSensorData, OutputSignal>() {

    private lateinit var flow: Flow<RawSensorData>
    lateinit var rotationFlow: RawSensorToRotationConverter

    class Builder : FlowConverter.Builder() {

        var startAngle: Float? = null
        var system: VPSParams.System? = null
        var settings: RotationHandlerSettings? = null
        var sensors: PositionState? = null

        /**
         * startAngle and system are required and throw if they are null; settings falls back to
         * its defaults, and sensors may stay null.
         */
        override fun build(): RotationHandler {
            val rotationHandler = RotationHandler(
                startAngle ?: throw Exception("RotationHandler.Builder: No Start angle provided"),
                system ?: throw Exception("RotationHandler.Builder: No System provided"),
                settings ?: RotationHandlerSettings(),
                sensors
            )

            // Connections are attached first so that rotationHandler.connections already holds
            // them when the RotationConverter below is given that value.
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
                        RotationConverter.RotationConverterBuilder().apply {
                            builderConnections = rotationHandler.connections
                        }.build()
                    }.build()
                    // rotationFlow is kept so that onSync can reach the converter directly,
                    // without passing through the calibrator.
                    rotationHandler.rotationFlow = converter
                    converter
                }
                .build()

            return rotationHandler
        }
    }

    override fun onInput(data: RawSensorData) {
        flow.onInput(data)
    }

    /** A forced sync resets the heading to the sync's angle. */
    fun onSync(signal: InputSignal.Sync) {
        // Syncs that are not forced are ignored, and so is any sync that arrives before build()
        // has set rotationFlow; the isInitialized check avoids the lateinit exception.
        if (signal is InputSignal.Sync.Force && ::rotationFlow.isInitialized) rotationFlow.onSync(signal)
    }

    override fun flush() {
        flow.flush()
    }

    override fun onExit() {
        flow.onExit()
    }

    /**
     * Disposes the inner flow before the base class's own disposal runs.
     */
    override fun dispose() {
        flow.dispose()
        super.dispose()
    }
}
