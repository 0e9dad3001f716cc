/*
 * Keeps the map's markers in step with Mapbox style sources by turning each MapMark into a GeoJSON
 * Feature whose properties (icon name, visibility, focus, transparency, offsets) drive a set of
 * symbol layers. onStyleUpdated must run before anything else, because it creates the sources and
 * layers that every later refresh, visibility change and animation writes to. setMarks, addMark
 * and setupStartLocations build features on an IO scope, then fill the shared markers and
 * markerFeatures maps and publish them through refreshMarkers. Each refresh also rebuilds the
 * InAndOutRadius trigger set; its enter and exit callbacks, like map clicks, are passed on to
 * every registered listener. Location updates fade marks near the user and feed the trigger
 * tracker.
 */
package se.daltaria.lib_map.internal.controller.marker

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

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
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.gestures.addOnMapClickListener

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import se.daltaria.lib_map.R
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.distanceTo
import se.daltaria.lib_map.internal.extensions.fromPixelsToPoint
import se.daltaria.lib_map.internal.extensions.getMapBoxPoint
import se.daltaria.lib_map.pub.model.mapmarks.BaseStartLocationMapMark
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.MapMark
import se.daltaria.tt2_domain.map.MarkerController
import se.daltaria.tt2_domain.model.central.location.ScanLocation
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.inandout.InAndOutRadius
import se.daltaria.tt2_domain.util.extensions.allUnorderedCombinations
import se.daltaria.tt2_domain.util.extensions.dpToPixels
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel
import se.daltaria.tt2_domain.util.extensions.measureSpec

/**
 * Also serves as the InAndOutRadius.Listener for the trigger set it builds in refreshTriggers, so
 * onEnter and onExit receive trigger ids that are looked up again in markers.
 */
internal class MarkerControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository
) : InternalMarkerController, InAndOutRadius.Listener {

    /**
     * Background scope for building view holders and features; work launched here switches to the
     * main thread before touching the style or the marker maps.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds only the latest setMarks batch, so a stale batch can be cancelled before it fills the
     * maps after a newer list was set.
     */
    private var setMarksJob: Job? = null

    /**
     * Read through on every access, so map data replaced in the repository is picked up without
     * recreating this controller.
     */
    private val converter: CoordinateConverter
        get() = mapRepository.mapData.converter

    val options: MapOptions
        get() = mapRepository.options

    val map: MapboxMap
        get() = mapRepository.map

    /**
     * Assigned in initSources, which onStyleUpdated calls; using any of these sources or layers
     * before the first style update throws UninitializedPropertyAccessException.
     */
    private lateinit var mMarkerSource: GeoJsonSource
    private lateinit var mUnclusterableMarkerSource: GeoJsonSource
    private lateinit var mStartLocationMarkerSource: GeoJsonSource

    private lateinit var mMarkerLayer: SymbolLayer
    private lateinit var mUnclusterableMarkerLayer: SymbolLayer
    private lateinit var mClusteredMarkerLayer: SymbolLayer
    private lateinit var mSelectedMarkerLayer: SymbolLayer
    private lateinit var mClusteredIconLayer: SymbolLayer
    private lateinit var mClusteredTextLayer: SymbolLayer
    private lateinit var mStartLocationMarkerLayer: SymbolLayer

    private val decorations: Map<String, Int> = emptyMap()

    private var animator: ValueAnimator? = null

    /**
     * Last location passed to updateLocation, used to skip repeated identical updates.
     */
    private var currentLocation: CoordinateF = CoordinateF()
    private var currentPosition: CoordinateF = CoordinateF()
    /**
     * Counts trigger updates and goes back to 0 on every third call in updateTriggerLocation.
     */
    private var counter = 0

    /**
     * Rebuilt by refreshTriggers on each refresh; while it is still null, location updates do not
     * reach any trigger.
     */
    private var inAndOutRadius: InAndOutRadius? = null

    /**
     * Guards focusMark and unfocusMarks so repeated calls neither change flags again nor restart
     * the focus animation.
     */
    private var focused = false

    /**
     * Both maps are keyed by mark id and are filled and emptied together, so a feature id always
     * has a matching mark for click and trigger lookups.
     */
    internal val markerFeatures: MutableMap<String, Feature> = mutableMapOf()
    internal val markers: MutableMap<String, MapMark<*>> = mutableMapOf()

    private val markerListeners: MutableSet<MarkerController.Listener> = mutableSetOf()

    /**
     * Kept apart from markers so that clearMarkers, run by setMarks, leaves the start-location
     * marks untouched.
     */
    private val startLocationMarkers: MutableMap<String, MapMark<*>> = mutableMapOf()
    private val startLocationFeatures: MutableMap<String, Feature> = mutableMapOf()

    internal var style: Style? = null

    override val allMarks: List<MapMark<*>>
        get() = markers.values.toList()

    /**
     * Returns the start-location layer's visibility as a string, or "None" when the layer has no
     * visibility value.
     */
    override val startLocationsLayerVisibility: String
        get() = mStartLocationMarkerLayer.visibility?.value ?: "None"

    /**
     * Create the sources and layers from the [MapOptions]
     */
    private fun initSources() {
        // Runs on every style update, so each loaded style receives newly built source and layer
        // objects.
        mMarkerSource = Marker.markerSource(options)
        mUnclusterableMarkerSource = Marker.unclusterableMarkerSource(options)
        mStartLocationMarkerSource = Marker.startLocationMarkerSource(options)
        mMarkerLayer = Marker.markerLayer(options)
        mUnclusterableMarkerLayer =
            Marker.unclusterableMarkerLayer(options)
        mClusteredMarkerLayer = Marker.clusteredMarkerLayer(options)
        mSelectedMarkerLayer = Marker.selectedMarkerLayer(options)
        mClusteredIconLayer = Marker.clusteredIconLayer(options)
        mClusteredTextLayer = Marker.clusteredTextLayer(options)
        mStartLocationMarkerLayer =
            Marker.startLocationMarkerLayer(options)
    }

    /**
     * Add the markers when the style is loaded or changed
     */
    override fun onStyleUpdated() {
        initSources()

        // Sources are added before the layers that read from them, and images are registered
        // before the marks are re-submitted.
        val style = mapRepository.style

        style.apply {
            addSource(mMarkerSource)
            addSource(mUnclusterableMarkerSource)
            addSource(mStartLocationMarkerSource)

            // Added first, so the start-location layer sits beneath all marker layers.
            addLayer(mStartLocationMarkerLayer)

            addLayer(mMarkerLayer)
            // Each anchor id passed to addLayerAbove must name a layer already added earlier in
            // this block, so the order of these calls matters.
            addLayerAbove(mClusteredMarkerLayer, "marker-layer")
            addLayerAbove(mClusteredTextLayer, "clustered-marker-layer")
            addLayerAbove(mClusteredIconLayer, "count")
            addLayerAbove(mSelectedMarkerLayer, "marker-layer")
            addLayerAbove(mUnclusterableMarkerLayer, "clustered-marker-layer")

            // Registers the cluster icon under "clusterIcon"; if the drawable cannot be loaded, no
            // image is added.
            ContextCompat.getDrawable(context, R.drawable.cluster_icon)?.let {
                addImage("clusterIcon", it.toBitmap())
            }
        }

        // Stored so that createMark can register mark images; while it is null, createMark skips
        // image registration.
        this.style = style

        // toList copies the current marks before setMarks clears the maps, so every mark is
        // rebuilt and its image is re-added to the new style.
        setMarks(markers.values.toList())

        // Start locations begin hidden after each style load, while setupStartLocations rebuilds
        // their features.
        setStartLocationsVisibility(false)
        setupStartLocations()
    }

    /**
     * Add the map click listener when the map is loaded
     */
    override fun onMapUpdated() {
        // Returning false leaves the click unconsumed, so other click listeners still receive it.
        map.addOnMapClickListener { point ->
            onMapClicked(map.pixelForCoordinate(point))

            false
        }
    }

    /**
     * Update the markers' transparency and the triggers based on the new location
     */
    override fun updateLocation(newLocation: CoordinateF, precision: Float) {
        // do nothing if location didnt update
        if (newLocation == currentLocation) return
        // Recorded even when the map view is inactive, so the same location arriving again later
        // is still skipped.
        currentLocation = newLocation

        if (!mapRepository.mapViewActive) return

        // The location goes from meters to pixels and then to a Mapbox Point, the same space
        // mark.getMapBoxPoint works in, so distances compare like with like.
        val newLocationInPixels = newLocation.fromMeterToPixel(converter)

        val point = newLocationInPixels.fromPixelsToPoint(converter)

        var needsRefresh = false

        // Any single changed mark sets the flag, so the whole set is published with one refresh
        // instead of one per mark.
        markers.values.forEach { mark ->
            val markChanged = setTransparentMarkers(point!!, mark)
            if (markChanged) needsRefresh = true
        }

        if (needsRefresh) refreshMarkers()

        // Triggers are updated even when no mark's transparency changed.
        updateTriggerLocation(newLocation)
    }

    /**
     * Calls 1 and 2 leave counter at 1 and 2; call 3 makes it 3, 3 % 3 == 0, so currentPosition is
     * stored and the counter resets to 0.
     */
    private fun updateTriggerLocation(newLocation: CoordinateF) {
        if (++counter % 3 == 0) {
            currentPosition = newLocation
            inAndOutRadius?.onNewPosition(newLocation)
            counter = 0
        }

        inAndOutRadius?.onNewPosition(newLocation)
    }

    override fun setStartLocationsVisibility(isVisible: Boolean) {
        // NONE hides the layer but keeps its features, so showing it again needs no rebuild.
        mStartLocationMarkerLayer.visibility(
            if (isVisible)
                Visibility.VISIBLE
            else
                Visibility.NONE
        )
    }

    /**
     *  Change the mark's opacity based on its distance to [focusOnPosition]
     */
    private fun setTransparentMarkers(focusOnPosition: Point, mark: MapMark<*>): Boolean {
        // Returns true when a refresh is needed: always inside the radius, and outside it only
        // when the feature is missing or its transparency is not already 1.0.
        val markerFeature = markerFeatures[mark.id]

        var changed = false

        // TRANSPARENCY_TRIGGER_RADIUS is in the units returned by distanceTo.
        if (mark.getMapBoxPoint(converter).distanceTo(focusOnPosition) < TRANSPARENCY_TRIGGER_RADIUS) {
            changed = true

            // Transparency is measured from a point 0.3 degrees of latitude south of the focus
            // position, not from the focus position itself.
            val finalLocation = Point.fromLngLat(
                focusOnPosition.longitude(),
                focusOnPosition.latitude() - 0.3
            )

            // The distance divided by 37500 is clamped to the range 0.4 to 1.0, so 15000 gives
            // 0.4, 30000 gives 0.8 and 45000 gives 1.0.
            val newTransparency = min(
                max(
                    mark.getMapBoxPoint(converter).distanceTo(finalLocation) / 37500.0,
                    0.4
                ),
                1.0
            )

            markerFeature?.addNumberProperty("marker_transparency", newTransparency)
        } else {
            if (markerFeature == null || markerFeature.getNumberProperty("marker_transparency") != 1.0)
                changed = true

            markerFeature?.addNumberProperty("marker_transparency", 1.0)
        }

        return changed
    }

    /**
     *  A map has been clicked
     */
    private fun onMapClicked(screenCoordinate: ScreenCoordinate) {
        // Queries only the four marker layers at the clicked pixel; the result arrives in an
        // asynchronous callback.
        map.queryRenderedFeatures(
            RenderedQueryGeometry(screenCoordinate),
            RenderedQueryOptions(
                listOf(
                    "clustered-marker-layer",
                    "marker-layer",
                    "unclusterable-marker-layer",
                    "selected-marker-layer"
                ), null
            )
        ) { value ->
            value.value?.let { markers ->
                val mapMarkFeatures = markers.map { it.queriedFeature.feature }
                // Any feature that has a "cluster" property counts as a cluster, and a cluster
                // takes precedence over plain marks under the same click.
                val clusters =
                    mapMarkFeatures.filter { it.getBooleanProperty("cluster") != null }

                clusters.firstOrNull()?.let { cluster ->
                    val clusteredIds = cluster.getStringProperty("cluster_ids")

                    // cluster_ids is a colon-separated list of mark ids, and ids no longer in
                    // markers are dropped; "a:b:c" with b removed yields marks a and c.
                    val clusteredMarks =
                        clusteredIds.split(":")
                            .mapNotNull { id ->
                                this.markers[id]
                            }

                    markerListeners.forEach { listener ->
                        listener.onClusterClicked(clusteredMarks)
                    }

                    // Leaves the callback early, so a cluster click reports only onClusterClicked
                    // and never onMarkClicked.
                    return@queryRenderedFeatures
                }

                // Only the first returned feature is used; a markerId with no entry in markers is
                // ignored.
                mapMarkFeatures.firstOrNull()?.let { mapMarkFeature ->
                    val mark = this.markers[mapMarkFeature.getStringProperty("markerId")]

                    mark?.let {
                        markerListeners.forEach { listener ->
                            listener.onMarkClicked(mark)
                        }
                    }
                }
            }
        }
    }

    override fun setMarks(marks: List<MapMark<*>>) {
        // Cancelling and clearing happen synchronously, so a slower earlier batch cannot add marks
        // after this call.
        setMarksJob?.cancel()
        clearMarkers()

        // With an empty list, the refresh publishes empty sources straight away.
        if (marks.isEmpty()) refreshMarkers()
        else {
            // View holders are built concurrently on IO. The maps are only filled after all marks
            // finish, on the main thread with the refresh; a newer setMarks cancels this one.
            setMarksJob = coroutineScope.launch {
                // Each mark is built in its own async; if any createMark throws, awaitAll rethrows
                // and nothing from this batch is stored.
                val built = marks.map { mapMark ->
                    async {
                        Pair(mapMark, createMark(mapMark))
                    }
                }.awaitAll()

                withContext(Dispatchers.Main) {
                    built.forEach { pair ->
                        markers[pair.first.id] = pair.first
                        markerFeatures[pair.first.id] = pair.second
                    }
                    refreshMarkers()
                }
            }
        }
    }

    /**
     * Setup the start location markers from the scan locations of the map data
     */
    private fun setupStartLocations() {
        coroutineScope.launch {

            // Only START-type scan locations become marks, keyed by location code; a code seen
            // again overwrites the earlier entry, and entries from earlier runs remain.
            mapRepository.mapData.rtlsOptions.scanLocations
                .filter { it.locationType == ScanLocation.Type.START }
                .map { location ->
                    BaseStartLocationMapMark(
                        id = location.code,
                        position = location.position,
                        data = location,
                        imageSrcId = R.drawable.ic_tt2_qr_code
                    )
                }
                .map { mapMark ->
                    async {
                        Pair(mapMark, createStartLocationMark(mapMark))
                    }
                }
                .awaitAll()
                .forEach { pair ->
                    startLocationMarkers[pair.first.id] = pair.first
                    startLocationFeatures[pair.first.id] = pair.second
                }

            // The start-location source is updated on the main thread, after all features are
            // built.
            withContext(Dispatchers.Main) {
                refreshStartLocationMarkers()
            }
        }
    }

    override fun addMark(mark: MapMark<*>) {
        // Adding a mark whose id already exists replaces both the mark and its feature.
        coroutineScope.launch {
            val markerFeature = createMark(mark)

            withContext(Dispatchers.Main) {
                markers[mark.id] = mark
                markerFeatures[mark.id] = markerFeature
            }

            // Safe to call from the IO coroutine, because refreshMarkers posts its work to the
            // main-thread executor.
            refreshMarkers()
        }
    }

    override fun getMark(id: String): MapMark<*>? = markers[id]

    override fun focusMark(id: String) {
        // While any mark is focused, further focus calls are ignored; callers must call
        // unfocusMarks first.
        if (focused) return
        focused = true

        markerFeatures[id]?.addBooleanProperty("mark_focused", true)
        markers[id]?.isFocused = true

        refreshMarkers()

        animateMarkerFocused(true)
    }

    override fun unfocusMarks() {
        if (!focused) return
        focused = false

        // Clears the focus flag on every feature and mark, not only on the one that was focused.
        markerFeatures.values.forEach { it.addBooleanProperty("mark_focused", false) }
        markers.values.forEach { it.isFocused = false }
        refreshMarkers()

        animateMarkerFocused(false)
    }

    override fun showMark(id: String) {
        markers[id]?.let {
            it.isVisible = true

            // isVisible is set first so the floor check sees it; a mark on another floor level
            // stays hidden.
            val shouldBeVisible = shouldMarkBeVisibleOnCurrentFloorLevel(it)
            markerFeatures[id]?.addBooleanProperty("mark_visible", shouldBeVisible)
        }

        refreshMarkers()
    }

    override fun hideMark(id: String) {
        markers[id]?.isVisible = false

        markerFeatures[id]?.addBooleanProperty("mark_visible", false)

        refreshMarkers()
    }

    /**
     * Creates a [Feature] marker that is displayed on the map
     */
    internal suspend fun createMark(mapMark: MapMark<*>): Feature {
        // The view holder is built on the caller's dispatcher (IO from setMarks and addMark); only
        // the addImage call switches to Main.
        val viewHolder = mapMark.createViewHolder(context)

        withContext(Dispatchers.Main) {
            style?.addImage(viewHolder.imageId, viewHolder.renderedBitmap)
        }

        val markerFeature = Feature.fromGeometry(mapMark.getMapBoxPoint(converter))

        markerFeature.addStringProperty("iconName", viewHolder.imageId)
        markerFeature.addStringProperty("markerId", viewHolder.id)
        markerFeature.addBooleanProperty("mark_focused", mapMark.isFocused)
        markerFeature.addBooleanProperty("clusterable", mapMark.isClusterable)
        markerFeature.addNumberProperty("marker_offset_x", mapMark.offsetX)
        markerFeature.addNumberProperty("marker_offset_y", mapMark.offsetY)
        // A mark's own opacity overrides the regular style's default opacity.
        markerFeature.addNumberProperty(
            "marker_transparency",
            mapMark.opacity ?: options.mapMark.regularMapMarkStyle.markOpacity
        )
        // The offsets are also stored as a JSON array [offsetX, offsetY] for the layer to read as
        // a single value.
        markerFeature.addProperty(
            "marker_offset",
            Gson().toJsonTree(arrayOf(mapMark.offsetX, mapMark.offsetY))
        )
        // A mark with no floor level follows isVisible; with floorLevelId 2 while the repository
        // is on floor 3, it is hidden whatever isVisible says.
        markerFeature.addBooleanProperty(
            "mark_visible",
            if (mapMark.floorLevelId == null) mapMark.isVisible else (mapMark.floorLevelId == mapRepository.floorLevelId && mapMark.isVisible)
        )

        return markerFeature
    }

    /**
     * Same as createMark, except it adds the marker_isStartLocation flag and takes its default
     * opacity from the start-location style.
     */
    internal suspend fun createStartLocationMark(mapMark: MapMark<*>): Feature {
        val viewHolder = mapMark.createViewHolder(context)

        withContext(Dispatchers.Main) {
            style?.addImage(viewHolder.imageId, viewHolder.renderedBitmap)
        }

        val markerFeature = Feature.fromGeometry(mapMark.getMapBoxPoint(converter))

        markerFeature.addBooleanProperty("marker_isStartLocation", true)
        markerFeature.addStringProperty("iconName", viewHolder.imageId)
        markerFeature.addStringProperty("markerId", viewHolder.id)
        markerFeature.addBooleanProperty("mark_focused", mapMark.isFocused)
        markerFeature.addBooleanProperty("clusterable", mapMark.isClusterable)
        markerFeature.addNumberProperty("marker_offset_x", mapMark.offsetX)
        markerFeature.addNumberProperty("marker_offset_y", mapMark.offsetY)
        markerFeature.addNumberProperty(
            "marker_transparency",
            mapMark.opacity ?: options.mapMark.startLocationMapMarkStyle.markOpacity
        )
        markerFeature.addProperty(
            "marker_offset",
            Gson().toJsonTree(arrayOf(mapMark.offsetX, mapMark.offsetY))
        )
        markerFeature.addBooleanProperty(
            "mark_visible",
            if (mapMark.floorLevelId == null) mapMark.isVisible else (mapMark.floorLevelId == mapRepository.floorLevelId && mapMark.isVisible)
        )

        return markerFeature
    }

    /**
     * Update the [GeoJsonSource] with the latest values
     */
    internal fun refreshMarkers() {
        // Posted to the main-thread executor, so it can be called from any thread; each call
        // rebuilds both collections from all features.
        appExecutors.mainThread().execute {
            // A feature's "clusterable" property decides which source it goes to, so each feature
            // appears in exactly one of the two sources.
            mMarkerSource.featureCollection(
                FeatureCollection.fromFeatures(
                    markerFeatures.values.filter { feature ->
                        feature.getBooleanProperty("clusterable")
                    }
                )
            )

            mUnclusterableMarkerSource.featureCollection(
                FeatureCollection.fromFeatures(
                    markerFeatures.values.filterNot { feature ->
                        feature.getBooleanProperty("clusterable")
                    }
                )
            )

            // Triggers are rebuilt on every refresh, so hidden marks, floor changes and removals
            // take effect on the trigger set too.
            refreshTriggers()
        }
    }

    /**
     * Replaces the whole start-location collection with every stored feature; callers run it on
     * the main thread.
     */
    internal fun refreshStartLocationMarkers() {
        mStartLocationMarkerSource.featureCollection(
            FeatureCollection.fromFeatures(
                startLocationFeatures.values.toList()
            )
        )
    }

    /**
     * Mirrors the mark_visible rule in createMark: with floor 3 active, a floor-3 visible mark
     * gives true and a floor-2 mark gives false.
     */
    private fun shouldMarkBeVisibleOnCurrentFloorLevel(mark: MapMark<*>): Boolean {
        return if (mark.floorLevelId == null) mark.isVisible
        else (mark.floorLevelId == mapRepository.floorLevelId && mark.isVisible)
    }

    private fun refreshTriggers() {
        // Only marks visible on the current floor that have a triggerRadius become triggers, each
        // keyed by mark id.
        inAndOutRadius = InAndOutRadius(
            markers
                .filter {
                    shouldMarkBeVisibleOnCurrentFloorLevel(it.value)
                }
                .mapNotNull { entry ->
                    entry.value.triggerRadius?.let {
                        InAndOutRadius.Trigger(entry.value.id, entry.value.position, it)
                    }
                },
            this
        )
    }

    /**
     * Trigger ids with no entry in markers are skipped; each listener gets one call per remaining
     * mark.
     */
    override fun onEnter(triggers: List<InAndOutRadius.Trigger>, position: CoordinateF) {
        triggers
            .mapNotNull {
                this.markers[it.id]
            }
            .forEach { mark ->
                markerListeners.forEach { listener ->
                    listener.onMarkTriggerEnter(mark)
                }
            }
    }

    override fun onExit(triggers: List<InAndOutRadius.Trigger>, position: CoordinateF) {
        triggers
            .mapNotNull {
                this.markers[it.id]
            }
            .forEach { mark ->
                markerListeners.forEach { listener ->
                    listener.onMarkTriggerExit(mark)
                }
            }
    }

    /**
     *  Animate the marker when it is focused or unfocused
     */
    private fun animateMarkerFocused(focused: Boolean) {
        appExecutors.mainThread().execute {
            // Cancelling first stops two animators from writing iconSize at the same time.
            animator?.cancel()

            // Over 500 ms the value goes from scaleSize to focusSizeScale; reverse() runs the same
            // range backwards when unfocusing.
            animator = ValueAnimator.ofFloat(
                options.mapMark.regularMapMarkStyle.scaleSize,
                options.mapMark.regularMapMarkStyle.focusSizeScale
            ).apply {
                duration = 500L
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    val animatedValue = it.animatedValue as Float

                    // Only the selected-marker layer's icon size changes.
                    mSelectedMarkerLayer.iconSize(animatedValue)
                }
                if (focused) start() else reverse()
            }
        }
    }

    /**
     * Clears only the in-memory maps; the sources keep their old features until the next
     * refreshMarkers.
     */
    private fun clearMarkers() {
        markers.clear()
        markerFeatures.clear()
    }

    override fun addListener(listener: MarkerController.Listener) {
        markerListeners.add(listener)
    }

    override fun removeListener(listener: MarkerController.Listener) {
        markerListeners.remove(listener)
    }

    override fun removeMark(mark: MapMark<*>) {
        removeMark(mark.id)
    }

    override fun removeMark(id: String) {
        // An unknown id still causes a refresh.
        markerFeatures.remove(id)
        markers.remove(id)

        refreshMarkers()
    }

    private fun createIconComboImage(decos: Set<Pair<String, Int>>) {
        // The key joins the prefixed names with "-" and adds a trailing "-"; for names a and b it
        // is "deco_a-deco_b-". reduce throws on an empty set.
        var key = decos.map { getDecoName(it.first) }.reduce { acc, s -> "$acc-$s" } + "-"

        val deco = FrameLayout(context)
        val wrapper = 80.dpToPixels(context).measureSpec()
        val image = 24.dpToPixels(context).measureSpec()

        decos.forEachIndexed { index, pair ->
            val img = ImageView(context)

            // The angle is index × 45 − 45 degrees, so icons sit at −45°, 0°, 45° and so on, each
            // 26 dp from the centre.
            val rad = Math.toRadians((index * 45.0) - 45)
            val dis = 26.dpToPixels(context).toDouble()

            img.translationX = (dis * cos(rad)).toFloat()
            img.translationY = (dis * sin(rad)).toFloat()
            img.setImageResource(pair.second)

            deco.addView(img)
            img.layoutParams = FrameLayout.LayoutParams(image, image, Gravity.CENTER)
            img.measure(image, image)
        }

        // The container is measured as an 80 dp square, and the bitmap takes its measured size.
        deco.measure(wrapper, wrapper)

        val bitmap = Bitmap.createBitmap(
            deco.measuredWidth,
            deco.measuredHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        deco.layout(0, 0, deco.measuredHeight, deco.measuredWidth)
        deco.draw(canvas)

        // The composed bitmap is registered under the key; nothing is added while style is null.
        style?.addImage(key, bitmap)
    }

    private fun setDecorations(decorations: Map<String, Int>) {
        // Builds one combined image for every unordered combination of the given entries.
        decorations.toList().allUnorderedCombinations().forEach { subList ->
            createIconComboImage(subList.toSet())
        }
    }

    companion object {
        internal const val ID_START = "start"
        internal const val ID_STOP = "stop"

        /**
         * Distances are in the units used by distanceTo.
         */
        internal const val CLUSTER_TRIGGER_RADIUS = 60000
        internal const val CLUSTER_ICON_SIZE = 64
        internal const val TRANSPARENCY_TRIGGER_RADIUS = 25000
        private const val TAG = "MarkerController"
        /**
         * Prefixes a decoration name with "deco_"; a null name gives "deco_null".
         */
        private fun getDecoName(name: String?) = "deco_$name"
    }
}
