/*
 * Contract for a model that returns an NLModelOutput, or null, straight from onInput, unlike the
 * handler-based mode and velocity models.
 */
package se.tt2.vps.pub.models.tensor

import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.sensor.NLModelOutput
import se.tt2.vps.pub.models.sensor.Tensor

interface NLModel {

    val map2D: Array<FloatArray>?

    val params: NLModelParams

    fun onInput(data: Tensor): NLModelOutput?

    fun setFloorLevelHandler(floorLevelHandler: FloorLevelHandler)

    fun onExit()

    fun onDestroy()
}
