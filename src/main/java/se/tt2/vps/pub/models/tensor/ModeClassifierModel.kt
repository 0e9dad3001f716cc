/*
 * Contract for a mode classifier fed Tensor input. onInput returns nothing, so results reach
 * callers only as lists through the Handler set with setHandler.
 */
package se.tt2.vps.pub.models.tensor

import se.tt2.vps.pub.models.sensor.ModeClassifierOutput
import se.tt2.vps.pub.models.sensor.Tensor

interface ModeClassifierModel {

    val params: ModeClassifierModelParams

    fun onInput(data: Tensor)

    fun onFlush()

    fun reset()

    fun onExit()

    fun onDestroy()

    fun setHandler(handler: Handler)

    interface Handler {
        fun onModeClassifierOutput(modelOutput: List<ModeClassifierOutput>)
    }
}
