/*
 * Contract for anything that supplies a list of InputSignal values for replay.
 */
package se.tt2.vps.pub.models.replay

import se.tt2.vps.pub.models.signal.InputSignal

interface ReplayHandler {
    val inputs: List<InputSignal>
}
