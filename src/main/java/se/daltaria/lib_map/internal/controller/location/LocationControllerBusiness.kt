package se.daltaria.lib_map.internal.controller.location

import kotlin.math.max
import kotlin.math.min

/**
 * Business logic for the location controllers
 */
internal class LocationControllerBusiness {

    //Clamps the accuracy to the given bounds, where present
    fun getSizedCappedAccuracyValue(minAccuracy: Float?, maxAccuracy: Float?, meterAccuracy: Float): Float {
        // Both bounds set: raise to min, then cap at max, so min 2, max 10 and accuracy 15 gives
        // 10, accuracy 1 gives 2.
        return if (minAccuracy != null && maxAccuracy != null) {
            min(maxAccuracy, max(minAccuracy, meterAccuracy))
        } else if(minAccuracy != null && maxAccuracy == null) {
            // Only a lower bound, so small accuracy values are raised to it and large ones pass
            // through.
            max(minAccuracy, meterAccuracy)
        } else if(minAccuracy == null && maxAccuracy != null) {
            min(maxAccuracy, meterAccuracy)
        } else {
            meterAccuracy
        }
    }

}
