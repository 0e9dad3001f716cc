package se.tt2.vps.pub.models.flow

import se.tt2.vps.pub.VPSLog

abstract class FlowConverter<T, S> : FlowConnection<T>{

    var connections: List<FlowConnection<S>> = emptyList()
        private set
    /**
     * Builders of the concrete converters: each collects the connections its converter will feed
     * and hands them over in build(), whose return type the subclass narrows.
     */
    abstract class Builder {

        var builderConnections: List<FlowConnection<*>> = ArrayList()

        abstract fun build(): Any?
    }

    /**
     * Sends converted output of type S to every connection; with no connections it is dropped.
     */
    fun output(data: S){
        connections.forEach { connection ->
            connection.onInput(data)
        }
    }
    override fun dispose() {
        VPSLog.l(this::class.simpleName.toString(),"On Dispose")
        connections.forEach { connection ->
            connection.dispose()
        }
        // After dispose the converter is detached, so later output, flush or exit reach nobody
        // until connectTo is called again.
        connections = emptyList()
    }

    override fun flush() {
        connections.forEach { connection ->
            connection.flush()
        }
    }

    override fun onExit() {
        VPSLog.l(this::class.simpleName.toString(),"On Exit")
        connections.forEach { connection ->
            connection.onExit()
        }
    }

    /**
     * Replaces any previous connections.
     */
    fun connectTo(connections: List<FlowConnection<*>>): FlowConverter<T, S> {
        // Builders collect connections without their element type; the flow wiring guarantees it.
        @Suppress("UNCHECKED_CAST")
        this.connections = connections as List<FlowConnection<S>>
        return this
    }
    fun connectTo(connection: FlowConnection<S>): FlowConverter<T, S> {
        return connectTo(listOf(connection))
    }
}
