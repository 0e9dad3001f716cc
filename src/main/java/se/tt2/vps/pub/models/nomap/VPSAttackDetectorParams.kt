/*
 * Gives default attack detector settings as a new AttackDetectorParams per read.
 */
package se.tt2.vps.pub.models.nomap

object VPSAttackDetectorParams {
    val default: AttackDetectorParams
        get() = AttackDetectorParams()
}
