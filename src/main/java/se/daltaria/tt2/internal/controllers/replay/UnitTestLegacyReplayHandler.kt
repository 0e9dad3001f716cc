/*
 * Keeps a fixed list of input signals sorted by timestamp for replay, and builds a debug string
 * counting the signals of each InputSignal type.
 */
package se.daltaria.tt2.internal.controllers.replay

import se.tt2.vps.pub.models.replay.ReplayHandler
import se.tt2.vps.pub.models.signal.InputSignal

class UnitTestLegacyReplayHandler(
    signals: List<InputSignal>
): ReplayHandler {
    override val inputs = signals.sortedBy { it.nanoTimestamp }

    fun getInfo(): String {
        var info = "Signals[ "
        InputSignal.Type.values().forEach {
            info += "$it: ${inputs.count { signal -> signal.type == it }}, "
        }
        info += "]"
        return info
    }
}
