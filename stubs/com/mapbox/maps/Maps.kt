/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (com.mapbox.maps): a renderer, so a plain
 * stand-in with only the members the indoor map SDK (se.daltaria.lib_map) calls, written from its
 * call sites. A MapView can be created in a layout, styles are "loaded" (any style URI: nothing is
 * fetched), sources, layers and images are kept in the style, the camera is set and listeners are
 * registered and told of loads and camera changes. It draws nothing, so rendered-feature queries
 * find nothing.
 */
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesState
import com.mapbox.maps.plugin.lifecycle.MapboxLifecyclePlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.viewport.ViewportPlugin
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

// region Values

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

class ScreenCoordinate(val x: Double, val y: Double) {
    override fun toString(): String = "ScreenCoordinate(x=$x, y=$y)"
}

class CoordinateBounds @JvmOverloads constructor(
    val southwest: Point,
    val northeast: Point,
    val infiniteBounds: Boolean = false
) {
    fun center(): Point = Point.fromLngLat(
        (southwest.longitude() + northeast.longitude()) / 2,
        (southwest.latitude() + northeast.latitude()) / 2
    )
}

class CameraOptions private constructor(
    val center: Point?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
    val padding: EdgeInsets?
) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        private var padding: EdgeInsets? = null

        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun build() = CameraOptions(center, zoom, bearing, pitch, padding)
    }
}

/** Camera set through a position and orientation rather than centre and zoom. */
class FreeCameraOptions internal constructor(internal val state: CameraState)

class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double
)

class CameraBoundsOptions private constructor(
    val bounds: CoordinateBounds?,
    val minZoom: Double?,
    val maxZoom: Double?
) {
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var minZoom: Double? = null
        private var maxZoom: Double? = null

        fun bounds(bounds: CoordinateBounds?) = apply { this.bounds = bounds }
        fun minZoom(minZoom: Double?) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Double?) = apply { this.maxZoom = maxZoom }
        fun build() = CameraBoundsOptions(bounds, minZoom, maxZoom)
    }
}

class MapInitOptions @JvmOverloads constructor(
    val context: Context,
    val cameraOptions: CameraOptions? = null,
    val styleUri: String? = null
)

class ImageHolder private constructor(val drawableId: Int?, val bitmap: Bitmap?) {
    companion object {
        @JvmStatic
        fun from(drawableId: Int) = ImageHolder(drawableId, null)

        @JvmStatic
        fun from(bitmap: Bitmap) = ImageHolder(null, bitmap)
    }
}

class RenderedQueryGeometry(val screenCoordinate: ScreenCoordinate)

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?)

class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String?>)

fun interface QueryRenderedFeaturesCallback {
    fun run(features: Expected<String, List<QueriedRenderedFeature>>)
}

class StyleObjectInfo(val id: String, val type: String)

// endregion Values

// region Events

class MapLoaded(val timeInterval: EventTimeInterval)

class EventTimeInterval(val begin: Long, val end: Long) {
    override fun toString(): String = "${end - begin} ms"
}

class MapLoadingError(val type: String, val message: String)

class CameraChanged(val cameraState: CameraState)

fun interface MapLoadedCallback {
    fun run(mapLoaded: MapLoaded)
}

fun interface MapLoadingErrorCallback {
    fun run(mapLoadingError: MapLoadingError)
}

fun interface CameraChangedCallback {
    fun run(cameraChanged: CameraChanged)
}

class MapLoadedEventData(val begin: Long, val end: Long?)

class MapLoadingErrorEventData(val type: String, val message: String)

fun interface OnMapLoadedListener {
    fun onMapLoaded(eventData: MapLoadedEventData)
}

fun interface OnMapLoadErrorListener {
    fun onMapLoadError(eventData: MapLoadingErrorEventData)
}

interface MapboxLifecycleObserver {
    fun onStart()
    fun onStop()
    fun onLowMemory()
    fun onDestroy()
}

// endregion Events

// region Style

/** Holds a style's sources, layers (bottom to top) and images. */
open class MapboxStyleManager {
    private val sources = linkedMapOf<String, Source>()
    private val layers = mutableListOf<Layer>()
    private val images = mutableMapOf<String, Bitmap>()

    val styleLayers: List<StyleObjectInfo>
        get() = layers.map { StyleObjectInfo(it.layerId, it.layerType) }

    val styleSources: List<StyleObjectInfo>
        get() = sources.values.map { StyleObjectInfo(it.sourceId, it.sourceType) }

    fun styleSourceExists(sourceId: String): Boolean = sources.containsKey(sourceId)

    fun styleLayerExists(layerId: String): Boolean = layers.any { it.layerId == layerId }

    fun addImage(imageId: String, bitmap: Bitmap): Expected<String, None> {
        images[imageId] = bitmap
        return Expected.ofValue(None)
    }

    fun hasStyleImage(imageId: String): Boolean = images.containsKey(imageId)

    /** Adds the source; a second source under the same id is refused, as the renderer does. */
    internal fun putSource(source: Source) {
        require(!sources.containsKey(source.sourceId)) { "Source ${source.sourceId} already exists" }
        sources[source.sourceId] = source
        source.bindTo(this)
    }

    internal fun findSource(sourceId: String): Source? = sources[sourceId]

    /**
     * Inserts the layer above or below the anchor layer, or on top when there is no anchor.
     * A missing anchor or a layer id already in use is refused with an exception.
     */
    internal fun putLayer(layer: Layer, above: String? = null, below: String? = null) {
        require(!styleLayerExists(layer.layerId)) { "Layer ${layer.layerId} already exists" }
        val index = when {
            above != null -> indexOfLayer(above) + 1
            below != null -> indexOfLayer(below)
            else -> layers.size
        }
        layers.add(index, layer)
        layer.bindTo(this)
    }

    internal fun findLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

    private fun indexOfLayer(layerId: String): Int {
        val index = layers.indexOfFirst { it.layerId == layerId }
        require(index >= 0) { "Layer $layerId is not in the style" }
        return index
    }
}

class Style internal constructor(val styleURI: String) : MapboxStyleManager() {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}

// endregion Style

// region Map

class MapboxMap internal constructor(private val mapView: MapView, initialCamera: CameraOptions?) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var valid = true
    private var style: Style? = null
    private var minZoom = 0.0
    private var maxZoom = 22.0

    private val loadedCallbacks = mutableListOf<MapLoadedCallback>()
    /**
     * Neither this list nor loadErrorListeners is ever called in this stub, because no load can
     * fail here. The Mapbox SDK calls its loading-error listeners when a style, source or tile
     * fails to load.
     */
    private val loadingErrorCallbacks = mutableListOf<MapLoadingErrorCallback>()
    private val cameraChangedCallbacks = mutableListOf<CameraChangedCallback>()
    private val loadedListeners = mutableListOf<OnMapLoadedListener>()
    private val loadErrorListeners = mutableListOf<OnMapLoadErrorListener>()

    internal val cameraAnimations = CameraAnimationsPlugin(this)
    internal val gestures = GesturesState()

    var cameraState: CameraState = CameraState(
        initialCamera?.center ?: Point.fromLngLat(0.0, 0.0),
        initialCamera?.padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0),
        initialCamera?.zoom ?: 0.0,
        initialCamera?.bearing ?: 0.0,
        initialCamera?.pitch ?: 0.0
    )
        private set

    val freeCameraOptions: FreeCameraOptions
        get() = FreeCameraOptions(cameraState)

    @JvmName("freeCameraOptionsCopy")
    fun getFreeCameraOptions(): FreeCameraOptions = freeCameraOptions

    fun isValid(): Boolean = valid

    fun getStyle(): Style? = style

    // Style loading

    /**
     * Makes a new, empty style for the URI and hands it over on the main thread, then reports the
     * map as loaded. Nothing is fetched, so every URI loads.
     */
    fun loadStyle(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val begin = System.currentTimeMillis()
        mainHandler.post {
            if (!valid) return@post
            val newStyle = Style(styleUri)
            style = newStyle
            onStyleLoaded?.onStyleLoaded(newStyle)
            val end = System.currentTimeMillis()
            loadedListeners.toList().forEach { it.onMapLoaded(MapLoadedEventData(begin, end)) }
            loadedCallbacks.toList().forEach { it.run(MapLoaded(EventTimeInterval(begin, end))) }
        }
    }

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) = loadStyle(styleUri, onStyleLoaded)

    // Listeners

    fun addOnMapLoadedListener(listener: OnMapLoadedListener) {
        loadedListeners.add(listener)
    }

    fun addOnMapLoadErrorListener(listener: OnMapLoadErrorListener) {
        loadErrorListeners.add(listener)
    }

    fun subscribeMapLoaded(callback: MapLoadedCallback): Cancelable {
        loadedCallbacks.add(callback)
        return Cancelable { loadedCallbacks.remove(callback) }
    }

    fun subscribeMapLoadingError(callback: MapLoadingErrorCallback): Cancelable {
        loadingErrorCallbacks.add(callback)
        return Cancelable { loadingErrorCallbacks.remove(callback) }
    }

    fun subscribeCameraChanged(callback: CameraChangedCallback): Cancelable {
        cameraChangedCallbacks.add(callback)
        return Cancelable { cameraChangedCallbacks.remove(callback) }
    }

    // Camera

    fun setBounds(options: CameraBoundsOptions) {
        // Only the zoom limits are kept and the bounds are ignored, so the centre can move
        // anywhere. Mapbox instead keeps the camera inside the given bounds.
        options.minZoom?.let { minZoom = it }
        options.maxZoom?.let { maxZoom = it }
        setCamera(CameraOptions.Builder().build())
    }

    fun setCamera(options: CameraOptions) {
        val current = cameraState
        cameraState = CameraState(
            options.center ?: current.center,
            options.padding ?: current.padding,
            (options.zoom ?: current.zoom).coerceIn(minZoom, maxZoom),
            options.bearing ?: current.bearing,
            options.pitch ?: current.pitch
        )
        val changed = CameraChanged(cameraState)
        cameraChangedCallbacks.toList().forEach { it.run(changed) }
    }

    fun setCamera(options: FreeCameraOptions) {
        val state = options.state
        setCamera(
            CameraOptions.Builder().center(state.center).zoom(state.zoom).bearing(state.bearing)
                .pitch(state.pitch).padding(state.padding).build()
        )
    }

    /** Camera that fits the bounds into the view, with the given padding, bearing and pitch. */
    @JvmOverloads
    fun cameraForCoordinateBounds(
        bounds: CoordinateBounds,
        padding: EdgeInsets? = null,
        bearing: Double? = null,
        pitch: Double? = null
    ): CameraOptions = cameraForCoordinates(listOf(bounds.southwest, bounds.northeast), padding, bearing, pitch)

    /** Camera that fits the points into the view, with the given padding, bearing and pitch. */
    @JvmOverloads
    fun cameraForCoordinates(
        coordinates: List<Point>,
        padding: EdgeInsets? = null,
        bearing: Double? = null,
        pitch: Double? = null
    ): CameraOptions {
        if (coordinates.isEmpty()) {
            return CameraOptions.Builder().bearing(bearing).pitch(pitch).padding(padding).build()
        }
        // The fit uses the Web Mercator box around the points and ignores bearing and pitch, both
        // of which the Mapbox SDK takes into account when it fits points into the view.
        val xs = coordinates.map { mercatorX(it.longitude()) }
        val ys = coordinates.map { mercatorY(it.latitude()) }
        val minX = xs.min(); val maxX = xs.max(); val minY = ys.min(); val maxY = ys.max()
        val center = Point.fromLngLat(longitude((minX + maxX) / 2), latitude((minY + maxY) / 2))
        val insets = padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val width = mapView.width - insets.left - insets.right
        val height = mapView.height - insets.top - insets.bottom
        val spanX = (maxX - minX) * TILE_SIZE
        val spanY = (maxY - minY) * TILE_SIZE
        val zoom = if (width <= 0 || height <= 0 || (spanX == 0.0 && spanY == 0.0)) {
            cameraState.zoom
        } else {
            log2(min(if (spanX > 0) width / spanX else Double.MAX_VALUE, if (spanY > 0) height / spanY else Double.MAX_VALUE))
        }
        return CameraOptions.Builder()
            .center(center)
            .zoom(zoom.coerceIn(minZoom, maxZoom))
            .bearing(bearing)
            .pitch(pitch)
            .padding(padding)
            .build()
    }

    /** Position of the coordinate in the view, in pixels (Web Mercator, bearing and pitch ignored). */
    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val scale = TILE_SIZE * Math.pow(2.0, cameraState.zoom)
        val dx = (mercatorX(coordinate.longitude()) - mercatorX(cameraState.center.longitude())) * scale
        val dy = (mercatorY(coordinate.latitude()) - mercatorY(cameraState.center.latitude())) * scale
        // The coordinate is placed relative to the middle of the view with no shift for the camera
        // padding, whereas Mapbox moves the camera centre by the padding.
        return ScreenCoordinate(mapView.width / 2.0 + dx, mapView.height / 2.0 + dy)
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val scale = TILE_SIZE * Math.pow(2.0, cameraState.zoom)
        // Like pixelForCoordinate, this ignores bearing, pitch and padding, so it agrees with the
        // Mapbox SDK only for a flat, north-up camera with no padding.
        val x = mercatorX(cameraState.center.longitude()) + (pixel.x - mapView.width / 2.0) / scale
        val y = mercatorY(cameraState.center.latitude()) + (pixel.y - mapView.height / 2.0) / scale
        return Point.fromLngLat(longitude(x), latitude(y))
    }

    /** Nothing is drawn, so no feature is ever found under a point. */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback
    ): Cancelable {
        callback.run(Expected.ofValue(emptyList()))
        return Cancelable { }
    }

    fun <T> cameraAnimationsPlugin(function: CameraAnimationsPlugin.() -> T): T = cameraAnimations.function()

    internal fun onDestroy() {
        valid = false
        style = null
        loadedCallbacks.clear()
        loadingErrorCallbacks.clear()
        cameraChangedCallbacks.clear()
        loadedListeners.clear()
        loadErrorListeners.clear()
        gestures.clickListeners.clear()
        gestures.moveListeners.clear()
    }

    companion object {
        private const val TILE_SIZE = 512.0

        private fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0
        private fun mercatorY(latitude: Double): Double {
            val lat = max(-85.051128, min(85.051128, latitude)) * PI / 180.0
            return (1.0 - ln(tan(PI / 4 + lat / 2)) / PI) / 2.0
        }
        private fun longitude(x: Double) = x * 360.0 - 180.0
        private fun latitude(y: Double) = (2 * atan(exp(PI * (1 - 2 * y))) - PI / 2) * 180.0 / PI

        /** Nothing is cached on this machine, so there is nothing to clear. */
        @JvmStatic
        fun clearData(callback: (Expected<String, None>) -> Unit) {
            callback(Expected.ofValue(None))
        }
    }
}

class MapView @JvmOverloads constructor(
    context: Context,
    mapInitOptions: MapInitOptions = MapInitOptions(context)
) : FrameLayout(context) {

    val mapboxMap: MapboxMap = MapboxMap(this, mapInitOptions.cameraOptions)

    internal val lifecycleObservers = mutableListOf<MapboxLifecycleObserver>()
    internal val viewportPlugin by lazy { ViewportPlugin(this) }
    internal val locationPlugin by lazy { LocationComponentPlugin() }
    internal val compassPlugin by lazy { CompassPlugin() }
    internal val scaleBarPlugin by lazy { ScaleBarPlugin() }
    internal val lifecyclePlugin by lazy { MapboxLifecyclePlugin() }

    @Deprecated("Use mapboxMap")
    @JvmName("mapboxMapDeprecated")
    fun getMapboxMap(): MapboxMap = mapboxMap

    @Deprecated("Use mapboxMap")
    fun getMapboxMapDeprecated(): MapboxMap = mapboxMap

    fun onStart() = lifecycleObservers.toList().forEach { it.onStart() }

    fun onStop() = lifecycleObservers.toList().forEach { it.onStop() }

    fun onLowMemory() = lifecycleObservers.toList().forEach { it.onLowMemory() }

    fun onDestroy() {
        mapboxMap.onDestroy()
        lifecycleObservers.toList().forEach { it.onDestroy() }
        lifecycleObservers.clear()
    }
}

// endregion Map

// region Offline

enum class GlyphsRasterizationMode { NO_GLYPHS_RASTERIZED_LOCALLY, IDEOGRAPHS_RASTERIZED_LOCALLY, ALL_GLYPHS_RASTERIZED_LOCALLY }

class StylePackLoadOptions private constructor(val glyphsRasterizationMode: GlyphsRasterizationMode?, val metadata: Value?) {
    class Builder {
        private var mode: GlyphsRasterizationMode? = null
        private var metadata: Value? = null

        fun glyphsRasterizationMode(mode: GlyphsRasterizationMode) = apply { this.mode = mode }
        fun metadata(metadata: Value) = apply { this.metadata = metadata }
        fun build() = StylePackLoadOptions(mode, metadata)
    }
}

class TilesetDescriptorOptions private constructor(val styleURI: String, val pixelRatio: Float, val minZoom: Byte, val maxZoom: Byte) {
    class Builder {
        private var styleURI = ""
        private var pixelRatio = 1f
        private var minZoom: Byte = 0
        private var maxZoom: Byte = 16

        fun styleURI(styleURI: String) = apply { this.styleURI = styleURI }
        fun pixelRatio(pixelRatio: Float) = apply { this.pixelRatio = pixelRatio }
        fun minZoom(minZoom: Byte) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Byte) = apply { this.maxZoom = maxZoom }
        fun build() = TilesetDescriptorOptions(styleURI, pixelRatio, minZoom, maxZoom)
    }
}

class TilesetDescriptor internal constructor(val options: TilesetDescriptorOptions)

class StylePack(val styleURI: String, val completedResourceCount: Long, val completedResourceSize: Long)

class StylePackError(val message: String) {
    override fun toString(): String = message
}

class StylePackLoadProgress(val completedResourceCount: Long, val requiredResourceCount: Long)

/**
 * Offline style packs. This machine has no style server, so a load answers with an error and the
 * manager only lists what it holds (nothing).
 */
class OfflineManager {
    private val stylePacks = mutableMapOf<String, StylePack>()

    fun loadStylePack(
        styleURI: String,
        options: StylePackLoadOptions,
        progress: (StylePackLoadProgress) -> Unit,
        callback: (Expected<StylePackError, StylePack>) -> Unit
    ): Cancelable {
        // The callback runs before this method returns and the progress callback is never called,
        // so the returned handle has nothing to stop. The Mapbox SDK loads style packs
        // asynchronously and reports their progress.
        callback(Expected.ofError(StylePackError("No style server on this machine: $styleURI not loaded")))
        return Cancelable { }
    }

    fun createTilesetDescriptor(options: TilesetDescriptorOptions) = TilesetDescriptor(options)

    fun getAllStylePacks(callback: (Expected<StylePackError, List<StylePack>>) -> Unit) {
        callback(Expected.ofValue(stylePacks.values.toList()))
    }

    fun removeStylePack(styleURI: String) {
        stylePacks.remove(styleURI)
    }
}

// endregion Offline
