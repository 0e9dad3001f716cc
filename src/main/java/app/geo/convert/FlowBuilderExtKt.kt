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
 * Appends straight to builderConnections, skipping any checks an add method might make.
 */
inline fun <T, S> FlowConverter.Builder<T, S>.addConverterConnection(
    block: () -> FlowConnection<S>?
) = apply { block()?.let { builderConnections = builderConnections + it } }

inline fun <T> Flow.Builder<T>.addConnection(
    block: () -> FlowConnection<T>?
) = apply { block()?.let { builderConnections = builderConnections + it } }
