/*
 * Builds the stage that turns model output into events, using the shared repository and floor
 * level handler, reports model input through ForwardModelInputSignal, and connects the position
 * stage after it.
 */
package se.tt2.vps.pub

import app.converters.ModelToEventConverter
import app.geo.convert.addConverterConnection
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.BaseEvent

class BuildModelFlowConnection(
    private val vps: VPS,
    private val start: BaseEvent.Start
) : () -> FlowConnection<*> {

    override fun invoke(): FlowConnection<*> = ModelToEventConverter.Builder().apply {
        this.params = vps.modelToEventParams
        this.repository = vps.positionEngineRepository
        this.floorLevelHandler = vps.floorLevelHandler
        this.listener = ForwardModelInputSignal(vps)
    }.addConverterConnection(
        BuildPositionFlowConnection(vps, start)
    ).build()
}
