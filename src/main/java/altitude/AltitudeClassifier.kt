/*
 * Turns raw sensor samples into floor-change events by running each one through a barometer
 * interpolator at params.fs, a barometer-to-altitude converter and then the altitude classifier.
 * The classifier's FloorChangeEvent output is registered back to this object, which receives it in
 * onInput and passes it to the listener.
 */
package altitude

import altitude2.ConvertAltitudeToClassifierEvent
import altitude2.ConvertBarometerToAltitude
import app.geo.convert.addConnection
import app.geo.convert.addConverterConnection
import app.geo.convert.registerConnection
import app.floor.signal.FloorChangeEvent
import app.math.BarometerInterpolator
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.floorchangeinterpreter.AltitudeClassifierParams
import se.tt2.vps.pub.models.flow.Flow
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.sensor.RawSensorData
import app.sensor.SensorEventHandler

internal class AltitudeClassifier(params: AltitudeClassifierParams, floorLevelHandler: FloorLevelHandler) :
    SensorEventHandler(), FlowConnection<FloorChangeEvent> {
    /**
     * Holds the classifier stage of the flow, which is the last stage and the one that produces
     * FloorChangeEvent.
     */
    lateinit var floorModel: ConvertAltitudeToClassifierEvent

    val flow = Flow.Builder<RawSensorData>()
        .addConverterConnection { BarometerInterpolator(params.fs) }
        .addConverterConnection { ConvertBarometerToAltitude() }
        .addConnection {
            // The classifier gets the same params and floor-level handler that were given to this
            // class's constructor.
            val builder = ConvertAltitudeToClassifierEvent.Builder()
            builder.params = params
            builder.floorLevelHandler = floorLevelHandler
            // The classifier's events are routed back into this handler
            val converter = builder.registerConnection { this@AltitudeClassifier }.build()
            // floorModel is set only when Flow.Builder runs this lambda; reading it before then
            // throws.
            this.floorModel = converter
            converter
        }
        .build()

    /**
     * Every sample goes to the head of the flow, so the interpolator is the first stage to see it.
     */
    override fun onSensorData(sensorData: RawSensorData) {
        flow.onInput(sensorData)
    }

    override fun dispose() {
        VPSLog.l(AltitudeClassifier::class.simpleName.toString(), "On dispose")
    }

    /**
     * Receives the classifier's events; when no listener is set, the event is dropped.
     */
    override fun onInput(input: FloorChangeEvent) {
        input.apply {
            listener?.invoke(input)
        }
    }

    override fun onExit() {
        // Not used
    }

    override fun flush() {
        // Not used
    }

}
