package se.tt2.vps.pub

import app.geo.convert.addConverterConnection
import ixnobex.IxnoBexConverter
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.signal.BaseEvent

/**
 * Final stage of the chain: the built connection is also stored as the VPS output connection, so
 * rebuilding replaces it.
 */
class BuildPositionFlowConnection(
    private val vps: VPS,
    private val start: BaseEvent.Start
) : () -> FlowConnection<*> {

    override fun invoke(): FlowConnection<*> = (IxnoBexConverter.IxnoBexBuilder().apply {
        this.floorLevelHandler = vps.floorLevelHandler
        this.settings = vps.ixnoBexSettings
        this.startEvent = start
        this.nlModel = vps.nlModel
        this.repository = vps.ixnoBexRepository
        this.listener = ForwardIxnoBexOutput(vps)
    }.addConverterConnection(GetPositionFlowState(vps)).build() as IxnoBexConverter).also {
        // Assigned after build so the stored connection is always the one just returned.
        vps.outputConnection = it
    }
}
