/*
 * Receives output signals, such as those VPSRotation passes on without changing them.
 */
package se.tt2.vps.pub

import se.tt2.vps.pub.models.signal.OutputSignal

interface VPSOutputHandler {
    fun onOutputSignal(outputSignal: OutputSignal)
}
