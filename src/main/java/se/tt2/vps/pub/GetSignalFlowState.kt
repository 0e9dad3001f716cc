/*
 * Supplies vps.userInfoOutput, read on each call; it may be null.
 */
package se.tt2.vps.pub

class GetSignalFlowState(private val vps: VPS) : () -> se.tt2.vps.pub.models.flow.FlowConnection<*>? {

    override fun invoke() = vps.userInfoOutput
}
