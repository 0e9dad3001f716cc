/*
 * Scores a swap location by its smallest path height mismatch, the difference of absolute heights:
 * paths of 3.0 and -6.5 with heightDiff -3.2 score 0.2.
 */
package app.floorchange

import app.floor.signal.FloorChangeEvent
import se.tt2.vps.pub.models.swaplocation.SwapLocation
import kotlin.math.abs
import kotlin.math.absoluteValue

class PathHeightDiffFunction (val event: FloorChangeEvent.FloorLevelChange): Function1<SwapLocation, Float> {
    override fun invoke(p1: SwapLocation): Float {
        return p1.paths.map { it.heightDiffInMeters.absoluteValue.let { 
            abs(it-event.heightDiff!!.absoluteValue) 
        } }.min()
    }
}
