/*
 * Contract for a named velocity model fed Tensor input. Results are not returned by onInput but
 * pushed as lists to the Handler given to setHandler.
 */
package se.tt2.vps.pub.models.tensor

import se.tt2.vps.pub.models.sensor.Tensor
import se.tt2.vps.pub.models.sensor.VelocityModelOutput

interface VelocityModel {

    val name: String

    val params: VelocityModelParams

    fun onInput(data: Tensor)

    fun onFlush()

    fun reset()

    fun setHandler(handler: Handler)

    fun onExit()

    fun onDestroy()

    interface Handler {
        fun onVelocityModelOutPut(modelOutput: List<VelocityModelOutput>)
    }
}
