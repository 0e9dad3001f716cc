/*
 * Builds a floor change handler that passes input signals to the VPS through ForwardInputSignal
 * and connects its output to what GetSignalFlowState returns when called.
 */
package se.tt2.vps.pub

import app.floorchange.FloorChangeHandler
import app.geo.convert.addConverterConnection
import se.tt2.vps.pub.models.flow.FlowConnection

class BuildSignalFlowConnection(
    private val vps: VPS
) : () -> FlowConnection<*> {

    override fun invoke(): FlowConnection<*> = FloorChangeHandler.Builder().apply {
        this.floorLevelHandler = vps.floorLevelHandler
        this.positionEngineRepository = vps.positionEngineRepository
        this.inputSink = ForwardInputSignal(vps)
    }.addConverterConnection(
        GetSignalFlowState(vps)
    ).build()
}
