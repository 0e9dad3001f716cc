/*
 * Supplies vps.userInfoOutput, read afresh on each call and possibly null.
 */
package se.tt2.vps.pub

class GetDataFlowState(private val vps: VPS) : () -> se.tt2.vps.pub.models.flow.FlowConnection<*>? {

    override fun invoke() = vps.userInfoOutput
}
