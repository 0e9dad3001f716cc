/*
 * Relays each invoked InputSignal to vps.onInputSignal without inspecting or changing it.
 */
package se.tt2.vps.pub

import se.tt2.vps.pub.models.signal.InputSignal

class VPSInputSignalRelay(
    private val vps: VPS
): (InputSignal) -> Unit {
    override fun invoke(signal: InputSignal) {
        vps.onInputSignal(signal)
    }
}
