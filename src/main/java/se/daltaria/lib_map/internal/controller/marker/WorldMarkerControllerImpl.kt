/*
 * Keeps map marks and their GeoJSON features, pushes them into Mapbox GeoJSON sources, and reports
 * mark clicks, cluster clicks and trigger enter and exit to registered listeners. onStyleUpdated
 * must run before marks are refreshed or focused, because it creates the lateinit sources and
 * layers that refreshMarkers and animateMarkerFocused use. Marks are built in coroutines on the IO
 * dispatcher, and then stored by id in two parallel maps on the main thread. Every change ends in
 * refreshMarkers, which rebuilds the source contents from markerFeatures on the main thread. A
 * single focused flag, shared by focusMark and unfocusMarks, drives a scale animation of the
 * selected-marker layer.
 */
package se.daltaria.lib_map.internal.controller.marker

import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.gson.Gson
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.daltaria.lib_map.R
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.map.MapMark
import se.daltaria.tt2_domain.map.MarkerController
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.inandout.InAndOutRadius

internal class WorldMarkerControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository
) : InternalMarkerController, InAndOutRadius.Listener {

    /**
     * Runs mark building off the main thread; setMarksJob holds the latest setMarks batch so that
     * a new call can cancel it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Feature per mark id, kept in step with markers; refreshMarkers reads only this map.
     */
    private val markerFeatures = mutableMapOf<String, Feature>()
    /**
     * Mark per id, used to turn clicked features and trigger ids back into MapMark objects.
     */
    private val markers = mutableMapOf<String, MapMark<*>>()
    private val markerListeners = mutableSetOf<MarkerController.Listener>()
    private var setMarksJob: Job? = null

    /**
     * Null until onStyleUpdated, so createMark skips image registration for marks built before a
     * style exists.
     */
    private var style: Style? = null

    val options: MapOptions get() = mapRepository.options

    val map: MapboxMap get() = mapRepository.map

    /**
     * Assigned in initSources; refreshMarkers and animateMarkerFocused throw
     * UninitializedPropertyAccessException if they run before onStyleUpdated.
     */
    private lateinit var markerSource: GeoJsonSource
    private lateinit var unclusterableMarkerSource: GeoJsonSource
    private lateinit var startLocationMarkerSource: GeoJsonSource
    private lateinit var markerLayer: SymbolLayer
    private lateinit var unclusterableMarkerLayer: SymbolLayer
    private lateinit var clusteredMarkerLayer: SymbolLayer
    private lateinit var selectedMarkerLayer: SymbolLayer
    private lateinit var clusteredIconLayer: SymbolLayer
    private lateinit var clusteredTextLayer: SymbolLayer

    private var inAndOutRadius: InAndOutRadius? = null

    override val startLocationsLayerVisibility: String
        get() = "None"

    /**
     * One flag for all marks, so only one focus and unfocus cycle can be active at a time.
     */
    private var focused = false
    private var animator: ValueAnimator? = null

    /**
     * Last location received through updateLocation
     */
    private var currentLocation: CoordinateF = CoordinateF()

    //region styles and map click
    override fun onStyleUpdated() {
        // Builds fresh source and layer objects from the current options before they are added to
        // the new style.
        initSources()
        val style = mapRepository.style
        style.apply {
            addSource(markerSource)
            addSource(unclusterableMarkerSource)
            addSource(startLocationMarkerSource)

            // Each addLayerAbove or addLayerBelow call names a layer id that must already be in
            // the style, so the order of these calls matters.
            addLayerBelow(markerLayer, "dividerLayer")
            addLayerAbove(clusteredMarkerLayer, "marker-layer")
            addLayerAbove(clusteredTextLayer, "clustered-marker-layer")
            addLayerAbove(clusteredIconLayer, "count")
            addLayerAbove(selectedMarkerLayer, "marker-layer")
            addLayerAbove(
                unclusterableMarkerLayer,
                "clustered-marker-layer"
            )
            ContextCompat.getDrawable(
                context,
                R.drawable.cluster_icon
            )?.let {
                // The cluster bitmap is registered only when the drawable resolves; otherwise it
                // is skipped silently.
                addImage("clusterIcon", it.toBitmap())
            }
            // The style is stored only after the sources exist, so createMark can add mark images
            // to it.
            this@WorldMarkerControllerImpl.style = style
            // The values are copied with toList before setMarks calls clearMarkers, so the
            // existing marks are rebuilt against the new style rather than lost.
            setMarks(markers.values.toList())
            setStartLocationsVisibility(false)
        }
    }

    private fun initSources() {
        markerSource = Marker.markerSource(options)
        unclusterableMarkerSource = Marker.unclusterableMarkerSource(options)
        startLocationMarkerSource = Marker.startLocationMarkerSource(options)

        markerLayer = Marker.markerLayer(options)
        unclusterableMarkerLayer = Marker.unclusterableMarkerLayer(options)
        clusteredMarkerLayer = Marker.clusteredMarkerLayer(options)
        selectedMarkerLayer = Marker.selectedMarkerLayer(options)
        clusteredIconLayer = Marker.clusteredIconLayer(options)
        clusteredTextLayer = Marker.clusteredTextLayer(options)
    }

    override fun onMapUpdated() {
        // Returning false leaves the click unconsumed, so other map click listeners still receive
        // it.
        map.addOnMapClickListener { coordinate ->
            onMapClicked(map.pixelForCoordinate(coordinate))
            false
        }
    }

    /**
     * Called when map is clicked
     *
     * Checks for marks under the clicked location, the checks if the clicked features should be
     * treated as a cluster or not
     */
    private fun onMapClicked(screenCoordinate: ScreenCoordinate) {
        // Queries only the four marker layers at the tapped pixel; the result arrives
        // asynchronously in the callback.
        map.queryRenderedFeatures(
            RenderedQueryGeometry(screenCoordinate),
            RenderedQueryOptions(
                listOf(
                    "clustered-marker-layer",
                    "marker-layer",
                    "unclusterable-marker-layer",
                    "selected-marker-layer"
                ),
                null
            )
        ) { result ->
            result.value?.let { features ->
                features.map { it.queriedFeature.feature }.apply {
                    // A feature that carries a "cluster" property is handled as a cluster, and its
                    // "cluster_ids" string is split on ":". For example, "a:b" gives ids a and b.
                    // Ids with no stored mark are dropped.
                    filter { it.getBooleanProperty("cluster") != null }.firstOrNull()?.let {
                        val ids = it.getStringProperty("cluster_ids").split(":")

                        val clusteredMarks = ids.mapNotNull { id ->
                            markers[id]
                        }
                        markerListeners.forEach { listener ->
                            listener.onClusterClicked(clusteredMarks)
                        }
                    } ?: run {
                        // With no cluster hit, only the first returned feature is used, and its
                        // "markerId" is looked up; unknown ids notify nobody.
                        firstOrNull()?.let {
                            markers[it.getStringProperty("markerId")]?.let { mark ->
                                markerListeners.forEach { listener ->
                                    listener.onMarkClicked(mark)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun addListener(listener: MarkerController.Listener) {
        // Listeners are held in a set, so adding the same one twice has no effect.
        markerListeners += listener
    }

    override fun removeListener(listener: MarkerController.Listener) {
        markerListeners -= listener
    }
    //endregion

    //region crud for marks
    override fun onEnter(triggers: List<InAndOutRadius.Trigger>, position: CoordinateF) {
        // Triggers whose id has no stored mark are ignored, and the position argument is not used.
        val marksEnter = triggers.mapNotNull { markers[it.id] }

        marksEnter.forEach { mark ->
            markerListeners.forEach { listener ->
                listener.onMarkTriggerEnter(mark)
            }
        }
    }

    override fun onExit(triggers: List<InAndOutRadius.Trigger>, position: CoordinateF) {
        val marksExit = triggers.mapNotNull { markers[it.id] }

        marksExit.forEach { mark ->
            markerListeners.forEach { listener ->
                listener.onMarkTriggerExit(mark)
            }
        }
    }

    override val allMarks: List<MapMark<*>> get() {
        return markers.values.toList()
    }

    override fun setMarks(marks: List<MapMark<*>>) {
        // Cancels any batch still being built and clears both maps. An empty list then only
        // refreshes, which pushes empty collections to the sources.
        setMarksJob?.cancel()
        clearMarkers()
        if (marks.isEmpty()) refreshMarkers() else {
            setMarksJob = coroutineScope.launch {
                // Builds all features in parallel. awaitAll fails if any build fails, so nothing
                // from that batch is stored.
                val built = marks.map { mark ->
                    async { Pair(mark, createMark(mark)) }
                }.awaitAll()
                // The maps are only changed on Main, and only after the whole batch is built.
                withContext(Dispatchers.Main) {
                    built.forEach { (mapMark, feature) ->
                        markers[mapMark.id] = mapMark
                        markerFeatures[mapMark.id] = feature
                    }
                    refreshMarkers()
                }
            }
        }
    }

    override fun addMark(mark: MapMark<*>) {
        // This job is not tracked in setMarksJob, so a later setMarks does not cancel it, and the
        // mark may reappear after that batch clears the maps.
        coroutineScope.launch {
            val feature = createMark(mark)
            withContext(Dispatchers.Main) {
                markers[mark.id] = mark
                markerFeatures[mark.id] = feature
            }
            // Called from the IO coroutine; refreshMarkers moves its work to the main thread
            // itself.
            refreshMarkers()
        }
    }

    override fun removeMark(mark: MapMark<*>) {
        removeMark(mark.id)
    }

    override fun removeMark(id: String) {
        // An unknown id only triggers a refresh.
        markerFeatures.remove(id)
        markers.remove(id)
        refreshMarkers()
    }

    override fun getMark(id: String): MapMark<*>? {
        return markers[id]
    }

    override fun focusMark(id: String) {
        // Ignored while a mark is focused; unfocusMarks must run before another mark can be
        // focused.
        if (!focused) {
            focused = true
            markerFeatures[id]?.addBooleanProperty("mark_focused", true)
            markers[id]?.isFocused = true
            refreshMarkers()
            animateMarkerFocused(focused)
        }
    }

    override fun unfocusMarks() {
        if (focused) {
            focused = false
            // Clears the focus property on every feature, not just the one that was focused.
            markerFeatures.forEach { it.value.addBooleanProperty("mark_focused", false) }
            markers.forEach { it.value.isFocused = false }
            refreshMarkers()
            animateMarkerFocused(focused)
        }
    }

    override fun showMark(id: String) {
        markers[id]?.let {
            it.isVisible = true
            // The feature property is only set when the mark exists, unlike hideMark, which sets
            // it unconditionally.
            markerFeatures[id]?.addBooleanProperty("mark_visible", true)
        }
        refreshMarkers()
    }

    override fun hideMark(id: String) {
        markers[id]?.isVisible = false
        markerFeatures[id]?.addBooleanProperty("mark_visible", false)
        refreshMarkers()
    }

    override fun setStartLocationsVisibility(isVisible: Boolean) {
    }

    private suspend fun createMark(mark: MapMark<*>): Feature {
        // The view holder's bitmap is registered on Main under imageId, and the feature refers to
        // it by that name through "iconName".
        val viewHolder = mark.createViewHolder(context)

        withContext(Dispatchers.Main) {
            style?.addImage(viewHolder.imageId, viewHolder.renderedBitmap)
        }

        // The high-precision position is preferred when present; x is used as longitude and y as
        // latitude.
        val position = mark.highPrecisionPosition?.let {
            Point.fromLngLat(it.x, it.y)
        } ?: Point.fromLngLat(mark.position.x.toDouble(), mark.position.y.toDouble())

        return Feature.fromGeometry(position).apply {
            addStringProperty("iconName", viewHolder.imageId)
            addStringProperty("markerId", viewHolder.id)
            addBooleanProperty("mark_focused", mark.isFocused)
            addBooleanProperty("clusterable", mark.isClusterable)
            addNumberProperty("marker_offset_x", mark.offsetX)
            addNumberProperty("marker_offset_y", mark.offsetY)
            addNumberProperty(
                "marker_transparency",
                mark.opacity ?: options.mapMark.regularMapMarkStyle.markOpacity
            )
            // The same offsets are also stored as a JSON array [offsetX, offsetY] next to the
            // separate x and y numbers.
            addProperty(
                "marker_offset", Gson().toJsonTree(
                    arrayOf(
                        mark.offsetX,
                        mark.offsetY
                    )
                )
            )
            // A mark without a floor uses isVisible. A mark with a floor is shown only if its
            // floorLevelId equals the repository's and isVisible is true. For example, a mark on
            // floor "2" while the repository is on floor "1" gets false.
            addBooleanProperty(
                "mark_visible",
                if (mark.floorLevelId == null) mark.isVisible else mark.floorLevelId
                    ?.let {
                        it == mapRepository.floorLevelId && mark.isVisible
                    } ?: false
            )
        }
    }

    override fun updateLocation(newLocation: CoordinateF, precision: Float) {
        // Only records the location; it does not refresh or restyle any mark.
        if (newLocation == currentLocation) return
        currentLocation = newLocation
    }

    private fun refreshMarkers() {
        // Posted to the main thread and reads the maps when it runs, so it reflects the latest
        // state even when called from IO.
        appExecutors.mainThread().execute {
            // Features are split by "clusterable": those set to true go to markerSource, and the
            // rest go to unclusterableMarkerSource.
            val clustered = markerFeatures.values.filter { it.getBooleanProperty("clusterable") }
            val nonClustered =
                markerFeatures.values.filter { !it.getBooleanProperty("clusterable") }

            markerSource.featureCollection(FeatureCollection.fromFeatures(clustered))
            unclusterableMarkerSource.featureCollection(FeatureCollection.fromFeatures(nonClustered))
        }
    }

    private fun animateMarkerFocused(focused: Boolean) {
        appExecutors.mainThread().execute {
            // Cancels any running animation before replacing it, so two animators never drive the
            // icon size at once.
            animator?.apply {
                cancel()
            }
            // Animates the selected layer's icon size between scaleSize and focusSizeScale over
            // 500 ms. For example, with 1.0 and 1.5, focusing grows it from 1.0 to 1.5, and
            // reverse on unfocus runs from 1.5 back to 1.0.
            animator = ValueAnimator.ofFloat(
                options.mapMark.regularMapMarkStyle.scaleSize,
                options.mapMark.regularMapMarkStyle.focusSizeScale
            ).apply {
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    selectedMarkerLayer.iconSize(it.animatedValue as Float)
                }
                if (focused) start() else reverse()
            }
        }
    }
    //endregion

    private fun clearMarkers() {
        // Clears both maps together so they stay in step; it does not refresh the sources.
        markers.clear()
        markerFeatures.clear()
    }

    companion object {
        private const val TAG = "WorldMarkerController"
    }
}
