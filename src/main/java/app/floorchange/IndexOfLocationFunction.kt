/*
 * Gives a swap location's index in a list fetched anew on each call, or -1 if absent.
 */
package app.floorchange

import se.tt2.vps.pub.models.swaplocation.SwapLocation

class IndexOfLocationFunction(val list: () -> List<SwapLocation>) :
    Function1<SwapLocation, Int> {
    override fun invoke(p1: SwapLocation): Int {
        return list().indexOf(p1)
    }
}
