/*
 * Turns input signals into rotation output: a Start signal builds a sensor pipeline of
 * RotationDataFilter and RotationHandler, sensor data and Sync signals are fed into it, and
 * OutputSignal values arriving through onInput go straight to the output handler. Sensor data and
 * Sync signals that arrive before the first Start are dropped because both pipeline references are
 * still null. A later Start builds a fresh pipeline and replaces both references.
 */
package se.tt2.vps.pub

import app.geo.convert.addConnection
import app.geo.convert.addConverterConnection
import app.geo.convert.getStartAngle
import brinonex.RotationHandler
import app.sensor.filter.RotationDataFilter
import se.tt2.vps.pub.extensions.convertStartAngleToExpectedRadians
import se.tt2.vps.pub.models.flow.Flow
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.rotationhandler.RotationHandlerSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.parameters.VPSParams

class VPSRotation(
    private val outputHandler: VPSOutputHandler,
    private val system: VPSParams.System,
    private val settings: RotationHandlerSettings = RotationHandlerSettings()
): FlowConnection<OutputSignal> {

    init {
        // Printed and forwarded only when VPSParams.debugMode is on, because VPSLog.l checks that
        // flag.
        VPSLog.l("VPSRotation", "init: VPSParams: ${VPSParams.description}")
    }


    /*
        =============================================
        == Start: Params & Wrapper Data
        =============================================
    */

    var sensorFlow: Flow<RawSensorData>? = null
    /**
     * Kept apart from sensorFlow so Sync signals reach the handler directly, without passing
     * through the filter.
     */
    var rotationFlow: RotationHandler? = null





    /*
        =============================================
        == End: Params & Wrapper Data
        =============================================
    */



    /*
        =============================================
        == Start: Public API
        =============================================
    */
    fun onInputSignal(signal: InputSignal) {
        // Exit is passed on to sensorFlow only; this object's own onExit is not called from here.
        when (signal) {
            is InputSignal.Start -> init(signal)
            is InputSignal.SensorData -> sensorFlow?.onInput(signal.rawSensorData)
            // Sync signals go to the rotation handler, if one has been built
            is InputSignal.Sync -> rotationFlow?.onSync(signal)
            is InputSignal.Exit -> sensorFlow?.onExit()
            // Everything else carries nothing for the rotation pipeline.
            else -> Unit
        }
    }

    /*
        =============================================
        == End: Public API
        =============================================
    */


    fun init(signal: InputSignal.Start) {
        // The Start signal's angle is converted before the build, and the two log lines below
        // print both the raw and the converted value.
        val rotationStartAngleRadians = signal.getStartAngle().convertStartAngleToExpectedRadians()
        VPSLog.l("VPSRotation", "init: startAngleIn = ${signal.getStartAngle()}")
        VPSLog.l("VPSRotation", "init: rotationStartAngleRadians = $rotationStartAngleRadians")
        // Raw sensor data passes through RotationDataFilter, then RotationHandler, then
        // GetRotation.
        sensorFlow = Flow.Builder<RawSensorData>()
            .addConverterConnection { RotationDataFilter() }
            .addConnection {
                // rotationFlow is assigned only when this block runs and builds the handler;
                // GetRotation is given this instance.
                RotationHandler.Builder().apply {
                    startAngle = rotationStartAngleRadians
                    // The qualified this is needed because inside apply the bare names system and
                    // settings resolve to the builder's own properties.
                    system = this@VPSRotation.system
                    settings = this@VPSRotation.settings
                }.addConverterConnection(GetRotation(this@VPSRotation)).build().also { rotationFlow = it }
            }
            .build()
    }


    /*
        =============================================
        == Start: Flow Output Converter Start
        =============================================
    */

    override fun onInput(data: OutputSignal) {
        // Every OutputSignal reaching this connection is handed to the output handler unchanged.
        outputHandler.onOutputSignal(data)
    }

    /*
        =============================================
        == End: Flow Output Converter End
        =============================================
    */





    /*
        =============================================
        == Start: Dispose / Flush / Exit / Event
        =============================================
    */

    override fun dispose() {
        // dispose, flush and onExit only log; they release nothing and leave sensorFlow and
        // rotationFlow as they are.
        VPSLog.l("VPSRotation", "On dispose")
    }

    override fun flush() {
        VPSLog.l("VPSRotation", "On Flush")
    }

    override fun onExit() {
        VPSLog.l("VPSRotation", "On Exit")
    }

    /*
        =============================================
        == End: Dispose / Flush / Exit / Event
        =============================================
    */
}
