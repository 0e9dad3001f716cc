/*
 * Hands each input signal straight to vps.onInputSignal.
 */
package se.tt2.vps.pub

import se.tt2.vps.pub.models.signal.InputSignal

class ForwardInputSignal(private val vps: VPS) : (InputSignal) -> Unit {

    override fun invoke(signal: InputSignal) = vps.onInputSignal(signal)
}
