/*
 * Supplies the VPS's current userInfoOutput, or null, each time it is invoked.
 */
package se.tt2.vps.pub

class VPSPositionEngineUserInfoProvider(
    private val vps: VPS
): () -> UserInformation? {
    override fun invoke(): UserInformation? {
        return vps.userInfoOutput
    }
}
