/*
 * Adapts a positioning engine to the converter's event interface. The constructor picks one of
 * three engines from the params version. onInput hands each event to that engine and turns a
 * returned location pair into location, GNSS-attack and INS-status signals, then sends the
 * repository heading as a rotation deviation. The engine and this class share one PositionState,
 * which is read after each engine call.
 */
package sytelix

import app.gnss.GnssPositionProcessor
import app.gnss.GnssFusionEngine
import app.gnss.PositionFusionEngine
import app.positioning.PositionState
import ixnobex.PositionEngineConverter
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.nomap.GnssFusionParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.EventType
import se.tt2.vps.pub.models.signal.OutputSignal

class GnssFusionProcessor(
        listener: (InputSignal) -> Unit,
        positionEngineRepository: PositionState,
        gnssFusionParams: GnssFusionParams
) : PositionEngineConverter() {


    val repository = positionEngineRepository


    /**
     * The engine is chosen once, at construction, and the when covers every version; the two later
     * engines take the repository before the listener.
     */
    val engine: GnssFusionEngine = when (gnssFusionParams.version) {
        GnssFusionParams.Version.TT2_ONLY -> GnssFusionEngine(listener, positionEngineRepository, gnssFusionParams)
        GnssFusionParams.Version.MULTI_GNSS -> GnssPositionProcessor(positionEngineRepository, listener, gnssFusionParams)
        GnssFusionParams.Version.SENSOR_FUSION -> PositionFusionEngine(positionEngineRepository, listener, gnssFusionParams)
    }

    /**
     * Distance figures print only for a GnssFusionEngine.
     */
    override fun onExit() {
        if (engine is GnssFusionEngine) {
            println("Distance travelled: ${engine.distanceTraveled} m")
            println("VPS-GPS distance : ${engine.currentPosition.distanceTo(engine.lastPosition)} m")
        }
        super.onExit()
    }

    override fun onInput(data: BaseEvent) {
        val baseEvent = data

        // Clear ML history on step events
        if ((repository.backtrackPosition != null)) {
            if (baseEvent.event_type == EventType.STEP_EVENT) {
                output(OutputSignal.ClearMLHistorySignal())
            }
        }

        if (baseEvent is BaseEvent.GnssMeasurementEvent) {
            if (repository.getGnssAttacks().isNotEmpty()) {
                var results = ""
                repository.getGnssAttacks().forEach {
                    results += "${it.title} ${it.affectedBands.map { it.name }} - ${it.indicators}, "
                }
            }
        }


        // A null result means this event gave no new fix, so no location or status signals are
        // sent for it, though the heading output below still runs.
        val locations = engine.onEvent(baseEvent)
        if (locations != null) {

            // When the engine has no previous location, the current first value is used, so the
            // signal always gets a third argument.
            val lastLocation = engine.lastLocation
                    ?: locations.first
            output(OutputSignal.LngLatLocation(locations.first, locations.second, lastLocation))

            // Attack and INS status are sent only together with a location, so listeners get them
            // at the rate of new fixes.
            output(OutputSignal.UserInfo.GnssAttackInfo(baseEvent.systemTimestamp, "Ongoing detected attack: ${repository.getGnssAttacks().isNotEmpty()}", repository.getGnssAttacks()))
            output(OutputSignal.UserInfo.InsStatus(baseEvent.systemTimestamp, "INS Ready : ${repository.insReady}", repository.insReady))

        }

        val heading = repository.heading


        // The heading correction in radians, when present, is sent as the rotation deviation
        // angle.
        heading?.let {
            val rotationDeviationAngle = heading
            output(OutputSignal.RotationDeviationAngle(rotationDeviationAngle))

        }
    }

    override fun start(data: BaseEvent.Start) {
        VPSLog.l("ParticleFilter", "setStart: ${data.event_type}, ${data.nanoTimestamp}")
       // The start event is logged and then passed unchanged to the selected engine.
       engine.applyStart(data)

    }
}
