/*
 * Acts as a flow stage that passes each raw sensor sample to a floor change interpreter and emits
 * that interpreter's FloorChangeEvents downstream through output. The interpreter type comes from
 * the settings, and the Builder is the only place here that installs one. The Builder requires a
 * system and a FloorLevelHandler and falls back to default settings. It connects the new handler
 * to its builder connections, then creates the interpreter and wires its listener to output.
 */
package floorchange

import app.floor.signal.FloorChangeEvent
import floor.SensorFlowConnection
import app.floor.FloorTracker
import app.sensor.SensorEventHandler
import app.wifi.WifiInterpreter
import app.stairs.WifiStairsFusionInterpreter

import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterSettings
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterType
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.parameters.VPSParams

class FloorChangeHandler(
        val system: VPSParams.System,
        val floorLevelHandler: FloorLevelHandler,
        val settings: FloorChangeInterpreterSettings
) : FlowConverter<RawSensorData, FloorChangeEvent>() {
    /**
     * Stays null when the class is constructed directly. The Builder sets it, and a caller may
     * replace it.
     */
    var interpreter: SensorEventHandler? = null

    /**
     * Before an interpreter is set, input is dropped.
     */
    override fun onInput(data: RawSensorData) {
        interpreter?.onSensorData(data)
    }

    override fun onExit() {
        // Only delegates to the parent; the interpreter is not cleared or stopped here.
        super.onExit()
    }

    class Builder : FlowConverter.Builder() {
        var system: VPSParams.System? = null
        var floorLevelHandler: FloorLevelHandler? = null
        var settings: FloorChangeInterpreterSettings? = null

        override fun build(): FloorChangeHandler {
            // Missing required parts fail with a plain Exception at build time.
            val system = system ?: throw Exception("FloorChangeHandler.Builder: No System provided")
            val floorLevelHandler = floorLevelHandler
                    ?: throw Exception("FloorChangeHandler.Builder: No FloorLevelHandler provided")
            val settings = settings ?: FloorChangeInterpreterSettings()

            return FloorChangeHandler(system, floorLevelHandler, settings).apply {
                connectTo(builderConnections)

                // Because this when is used as a value, Kotlin requires every interpreter type to
                // have a case, so a new type needs a branch here.
                interpreter = when (this.settings.type) {
                    FloorChangeInterpreterType.BAROMETER -> SensorFlowConnection(this.system, this.floorLevelHandler)
                    FloorChangeInterpreterType.WIFI -> WifiInterpreter(this.floorLevelHandler)
                    FloorChangeInterpreterType.FUSION -> FloorTracker(this.floorLevelHandler, this.settings)
                    FloorChangeInterpreterType.WIFI_STAIRS_FUSION -> WifiStairsFusionInterpreter(floorLevelHandler, settings.wiFiStairsFusionParams)
                }.apply {
                    // Every event the interpreter reports is pushed out to the connected
                    // downstream stages.
                    setListener {
                        output(it)
                    }
                }
            }
        }
    }
}
