/*
 * Chains nodes into a pipeline. Each added node is wrapped in a Link that becomes its output
 * handler. A node's output, flush, exit and dispose then go on to the next node, and after the
 * last node to the flow's connections. Calls on the flow enter at the head node, and an empty flow
 * hands them straight to its connections. The flow is itself a FlowConnection, so one flow can
 * feed another.
 */
package se.tt2.vps.pub.models.flow

open class Flow<T>: FlowConnection<T> {
    private var head: Link<T>? = null
    private var tail: Link<T>? = null

    /**
     * Counts added nodes; nothing here lowers it.
     */
    var size = 0

    val isEmpty get() = head == null

    var connections: List<FlowConnection<T>> = emptyList()
        private set

    class Builder<T>{
        val nodes = ArrayList<Node<T>>()
        var builderConnections: List<FlowConnection<T>> = ArrayList()

        fun addNode(node: Node<T>): Builder<T> {
            nodes.add(node)
            return this
        }
        /**
         * Nodes are added in list order, so the first added node receives input first.
         */
        fun build(): Flow<T> {
            val flow = Flow<T>()
            for (node in nodes){
                flow.add(node)
            }
            flow.connectTo(builderConnections)
            return flow
        }
    }

    /**
     * Creating the Link makes it the node's output handler, so adding one node twice rebinds its
     * output to the newer Link.
     */
    fun add(node: Node<T>) {
        if (isEmpty) {
            head = Link(this, node, null)
            if (tail==null) tail = head
            size++
        } else {
            val newTail = Link(this, node, null)
            // The previous last node now feeds the new node instead of the connections.
            tail?.next = newTail
            tail = tail?.next
            size++
        }
    }

    /**
     * Replaces any earlier connections rather than adding to them.
     */
    fun connectTo(connections: List<FlowConnection<T>>): Flow<T> {
        this.connections = connections
        return this
    }
    fun connectTo(connection: FlowConnection<T>): Flow<T> {
        return connectTo(listOf(connection))
    }

    // Passes a node's output on to the next node, or to the flow's connections after the last node.
    class Link<T>(val flow: Flow<T>, val node: Node<T>, var next: Link<T>?): Node.Handler<T> {
        init{
            node.setOutPut(this)
        }
        override fun onDispose() {
            // With nodes A and B and the base Node.dispose, a dispose reaches A, then B, then each
            // connection.
            if (next!=null) next?.node?.dispose() else flow.onDispose()
        }

        override fun onFlush() {
            if (next!=null) next?.node?.flush() else flow.onResultFlush()
        }

        override fun onResult(data: T) {
            if(next!=null) next?.node?.onInput(data) else flow.onResult(data)
        }

        override fun onResultExit() {
            if(next!=null) next?.node?.onExit() else flow.onResultExit()
        }
    }
    override fun dispose() {
        if (head != null) head?.node?.dispose() else onDispose()
    }

    override fun flush() {
        if (head != null) head?.node?.flush() else onResultFlush()
    }

    override fun onExit() {
        if (head != null) head?.node?.onExit() else onResultExit()
    }
    override fun onInput(data: T) {
        if (head != null) head?.node?.onInput(data) else onResult(data)
    }


    fun onDispose(){
        connections.forEach { connection ->
            connection.dispose()
        }
    }
    /**
     * Fans the last node's output out to each connection in list order.
     */
    fun onResult(data: T){
        connections.forEach { connection ->
            connection.onInput(data)
        }
    }
    fun onResultFlush(){
        connections.forEach { connection ->
            connection.flush()
        }
    }
    fun onResultExit(){
        connections.forEach { connection ->
            connection.onExit()
        }
    }
}
