/*
 * Common calls every pipeline stage accepts: data input, flush, exit and dispose.
 */
package se.tt2.vps.pub.models.flow

interface FlowConnection<T> {
    fun flush()
    fun onInput(data: T)
    fun onExit()
    fun dispose()
}
