/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (com.mapbox.bindgen part): a renderer, so only
 * the value holders the indoor map SDK (se.daltaria.lib_map) calls, written from its call sites.
 */
package com.mapbox.bindgen

/** A value handed to the SDK as metadata; it keeps the wrapped object as it is. */
class Value(val contents: Any?) {
    override fun toString(): String = contents.toString()
}

/** Either a value or an error, as the SDK's asynchronous callbacks answer. */
class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    companion object {
        fun <E, V> ofValue(value: V): Expected<E, V> = Expected(null, value)
        fun <E, V> ofError(error: E): Expected<E, V> = Expected(error, null)
    }
}

/** The empty value of an [Expected] that carries no result. */
object None
