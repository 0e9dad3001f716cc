/*
 * Returns vps.userInfoOutput at call time, so each invocation sees the latest value.
 */
package se.tt2.vps.pub

class VPSUserInfoProvider(
    private val vps: VPS
): () -> UserInformation? {
    override fun invoke(): UserInformation? = vps.userInfoOutput
}
