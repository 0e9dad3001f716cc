/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (com.mapbox.common part): the access token,
 * the tile store and its load options, only the members the indoor map SDK (se.daltaria.lib_map)
 * calls. Nothing is downloaded: this machine has no tile server, so every tile-region load
 * answers with an error and the store only lists what it holds (nothing).
 */
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Geometry

object MapboxOptions {
    @set:JvmName("assignAccessToken")
    var accessToken: String? = null

    /** The same token as [accessToken], for callers that set it through a call. */
    fun setAccessToken(token: String) {
        accessToken = token
    }
}

/** A handle to an asynchronous request that can be stopped. */
fun interface Cancelable {
    fun cancel()
}

enum class NetworkRestriction { NONE, DISALLOW_EXPENSIVE, DISALLOW_ALL }

class TileRegionError(val message: String) {
    override fun toString(): String = message
}

class TileRegion(val id: String, val completedResourceCount: Long, val completedResourceSize: Long)

class TileRegionLoadProgress(val completedResourceCount: Long, val requiredResourceCount: Long)

class TileRegionLoadOptions private constructor(
    val geometry: Geometry?,
    val descriptors: List<Any>,
    val metadata: Value?,
    val acceptExpired: Boolean,
    val networkRestriction: NetworkRestriction
) {
    class Builder {
        private var geometry: Geometry? = null
        private var descriptors: List<Any> = emptyList()
        private var metadata: Value? = null
        private var acceptExpired = false
        private var networkRestriction = NetworkRestriction.NONE

        fun geometry(geometry: Geometry?) = apply { this.geometry = geometry }
        fun descriptors(descriptors: List<Any>) = apply { this.descriptors = descriptors }
        fun metadata(metadata: Value) = apply { this.metadata = metadata }
        fun acceptExpired(acceptExpired: Boolean) = apply { this.acceptExpired = acceptExpired }
        fun networkRestriction(restriction: NetworkRestriction) = apply { this.networkRestriction = restriction }
        fun build() = TileRegionLoadOptions(geometry, descriptors, metadata, acceptExpired, networkRestriction)
    }
}

class TileStore private constructor() {
    private val regions = mutableMapOf<String, TileRegion>()

    fun loadTileRegion(
        id: String,
        options: TileRegionLoadOptions,
        progress: (TileRegionLoadProgress) -> Unit,
        callback: (Expected<TileRegionError, TileRegion>) -> Unit
    ): Cancelable {
        callback(Expected.ofError(TileRegionError("No tile server on this machine: region $id not loaded")))
        return Cancelable { }
    }

    fun getAllTileRegions(callback: (Expected<TileRegionError, List<TileRegion>>) -> Unit) {
        callback(Expected.ofValue(regions.values.toList()))
    }

    fun removeTileRegion(id: String) {
        regions.remove(id)
    }

    fun clearAmbientCache(callback: (Expected<TileRegionError, None>) -> Unit) {
        callback(Expected.ofValue(None))
    }

    companion object {
        @JvmStatic
        fun create(): TileStore = TileStore()
    }
}
