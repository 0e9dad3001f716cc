/*
 * Base for a pipeline step. Subclasses receive data through onInput and call output. Output,
 * flush, exit and dispose are passed to the handler set by setOutPut, and until one is set these
 * calls do nothing.
 */
package se.tt2.vps.pub.models.flow

import se.tt2.vps.pub.VPSLog

abstract class Node<T>() : FlowConnection<T>{
    interface Handler<T>{
        fun onResult(data: T)
        fun onResultExit()

        fun onDispose()

        fun onFlush()
    }
    private var handler: Handler<T>? = null

    fun output(data: T){
        handler?.onResult(data)
    }

    override fun dispose() {
        VPSLog.l(this::class.simpleName.toString(),"On dispose")
        handler?.onDispose()
    }

    override fun flush() {
        handler?.onFlush()
    }

    override fun onExit() {
        VPSLog.l(this::class.simpleName.toString(),"On Exit")
        handler?.onResultExit()
    }

    fun setOutPut(output: Handler<T>){
        this.handler = output
    }
}
