package app.geo.convert

import se.tt2.vps.pub.models.flow.Flow
import se.tt2.vps.pub.models.flow.FlowConnection
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.flow.Node

/**
 * A null result from the block adds nothing; the builder is returned either way so calls can
 * chain.
 */
inline fun <T> Flow.Builder<T>.addNodeFrom(block: () -> Node<T>?) = apply { block()?.let { addNode(it) } }

/**
 * In a flow, a "converter connection" is the next node of the chain; null adds nothing.
 */
inline fun <T> Flow.Builder<T>.addConverterConnection(block: () -> Node<T>?) = addNodeFrom(block)

/**
 * Appends straight to builderConnections, skipping any checks an add method might make. The block
 * may be a lambda or a provider object; a null result adds nothing.
 */
inline fun <B : FlowConverter.Builder> B.addConverterConnection(
    block: () -> FlowConnection<*>?
): B = apply { block()?.let { builderConnections = builderConnections + it } }

inline fun <T> Flow.Builder<T>.addConnection(
    block: () -> FlowConnection<T>?
) = apply { block()?.let { builderConnections = builderConnections + it } }

/** Same as addConverterConnection: the block's connection is fed by the built converter. */
inline fun <B : FlowConverter.Builder> B.registerConnection(
    block: () -> FlowConnection<*>?
): B = addConverterConnection(block)
