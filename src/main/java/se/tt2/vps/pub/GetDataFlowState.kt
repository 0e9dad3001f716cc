package se.tt2.vps.pub

/**
 * Flow state for the data connection: the current VPS user info output.
 */
class GetDataFlowState(private val vps: VPS) : () -> Any? {

    override fun invoke() = vps.userInfoOutput
}
