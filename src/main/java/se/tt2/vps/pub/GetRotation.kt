/*
 * Supplies the rotation fixed at construction; every call returns it.
 */
package se.tt2.vps.pub

internal class GetRotation(private val rotation: VPSRotation) : () -> VPSRotation {

    override fun invoke(): VPSRotation = this.rotation
}
