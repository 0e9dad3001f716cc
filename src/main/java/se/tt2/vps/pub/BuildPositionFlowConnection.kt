/*
 * Builds the last stage, a position engine whose output goes to GetPositionFlowState, and records
 * the built converter on the VPS as its output connection.
 */
package se.tt2.vps.pub

import app.geo.convert.addConverterConnection
import ixnobex.PositionEngineConverter
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.BaseEvent

class BuildPositionFlowConnection(
    private val vps: VPS,
    private val start: BaseEvent.Start
) : () -> FlowConnection<*> {

    override fun invoke(): FlowConnection<*> = (PositionEngineConverter.PositionEngineBuilder().apply {
        this.floorLevelHandler = vps.floorLevelHandler
        this.settings = vps.positionEngineSettings
        this.startEvent = start
        this.nlModel = vps.nlModel
        this.repository = vps.positionEngineRepository
        this.listener = ForwardPositionEngineOutput(vps)
    }.addConverterConnection(GetPositionFlowState(vps)).build() as PositionEngineConverter).also {
        vps.outputConnection = it
    }
}
