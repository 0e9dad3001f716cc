/*
 * Draws warehouse shelves as Mapbox layers and tracks which shelves are visible, selected or
 * marked. `onStyleUpdated` rebuilds the three layers and two GeoJSON sources and loads shelves
 * from the repository's shelf groups. The show, hide, select and mark methods change flags on the
 * shared `Shelf` objects in `mShelves`. They then regenerate the matching source, so the map
 * reflects those flags through layer filters and `switchCase` expressions. Clicks on the fill
 * layer are matched back to a `Shelf` by feature id and passed to every registered listener.
 */
package se.daltaria.lib_map.internal.controller.shelf

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.fromMeterToLngLatPoint
import se.daltaria.lib_map.internal.extensions.sortVerticiesClockwise
import se.daltaria.lib_map.internal.extensions.featureAtClick
import se.daltaria.lib_map.internal.extensions.hide
import se.daltaria.lib_map.internal.extensions.show
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.ShelfController
import se.daltaria.tt2_domain.model.central.shelves.Shelf
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.generic.CoordinateD

internal class ShelfControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository
) : InternalShelfController {

    /**
     * Custom getters read the repository on every access, so these always reflect its current map
     * data, options, map and style rather than values captured at construction.
     */
    private val converter: CoordinateConverter
        get() = mapRepository.mapData.converter
    val options: MapOptions
        get() = mapRepository.options
    val map: MapboxMap
        get() = mapRepository.map
    val style: Style
        get() = mapRepository.style
    val shelfGroups: List<ShelfGroup>?
        get() = mapRepository.mapData.shelves


    /**
     * These stay null until `initLayers` runs. The non-null getters below throw
     * `UninitializedPropertyAccessException` if a visibility query or show/hide call comes before
     * the first `onStyleUpdated`.
     */
    private var mMarkedShelvesFillLayer: CircleLayer? = null
    private var mShelvesFillLayer: FillLayer? = null
    private var mShelvesLineLayer: LineLayer? = null

    private val markedShelvesFillLayer: CircleLayer
        get() = mMarkedShelvesFillLayer ?: throw UninitializedPropertyAccessException()
    private val shelvesFillLayer: FillLayer
        get() = mShelvesFillLayer ?: throw UninitializedPropertyAccessException()
    private val shelvesLineLayer: LineLayer
        get() = mShelvesLineLayer ?: throw UninitializedPropertyAccessException()

    /**
     * The sources are built once and reused across style reloads; `updateShelves` and
     * `updateMarkedShelves` only replace their feature collections.
     */
    private val markedShelvesSource = GeoJsonSource.Builder(MARKED_SHELVES_SOURCE).build()
    private val shelvesSource = GeoJsonSource.Builder(SHELVES_SOURCE).build()

    /**
     * Holds references to the `Shelf` objects from the groups passed to `setShelves`, so the flag
     * changes made here mutate those same objects.
     */
    private var mShelves: Collection<Shelf> = emptyList()
    private var mSelectedShelves = mutableListOf<Shelf>()

    private var listeners: MutableSet<ShelfController.Listener> = mutableSetOf()

    /**
     * Creates fresh layer objects each time a style loads; all start hidden and only draw features
     * whose `PROP_VISIBLE` property is true.
     */
    fun initLayers() {
        mMarkedShelvesFillLayer =
            CircleLayer(MARKED_SHELVES_LAYER, MARKED_SHELVES_SOURCE).apply {
                visibility(Visibility.NONE)
                circleRadius(
                    interpolate {
                        exponential { literal(1.96) }
                        zoom()
                        stop {
                            literal(0.0)
                            literal(0.0)
                        }
                        stop {
                            literal(15.0)
                            literal(100.0)
                        }
                    }
                )
                circleColor(-1)
                filter(Expression.eq { get(PROP_VISIBLE); literal(true) })
            }

        mShelvesFillLayer = FillLayer(SHELVES_FILL_LAYER, SHELVES_SOURCE).apply {
            visibility(Visibility.NONE)
            fillOpacity(1.0)
            // Colour is chosen per feature from its `PROP_SELECTED` property, so selecting a shelf
            // only needs the source to be regenerated, not the layer.
            fillColor(Expression.switchCase {
                eq { get(PROP_SELECTED); literal(true) }
                color(options.shelfStyleSelected.fillStyle.color) // SELECTED
                color(options.shelfStyle.fillStyle.color) // DESELECTED
            })
            filter(Expression.eq { get(PROP_VISIBLE); literal(true) })
        }
        mShelvesLineLayer = LineLayer(SHELVES_OUTLINES_LAYER, SHELVES_SOURCE).apply {
            visibility(Visibility.NONE)
            lineWidth(Expression.switchCase {
                eq { get(PROP_SELECTED); literal(true) }
                literal(options.shelfStyleSelected.lineStyle.lineWidth)  // SELECTED
                literal(options.shelfStyle.lineStyle.lineWidth) // DESELECTED
            })
            lineColor(Expression.switchCase {
                eq { get(PROP_SELECTED); literal(true) }
                color(options.shelfStyleSelected.lineStyle.lineColor) // SELECTED
                color(options.shelfStyle.lineStyle.lineColor) // DESELECTED
            })
            lineJoin(Expression.switchCase {
                eq { get(PROP_SELECTED); literal(true) }
                literal(options.shelfStyleSelected.lineStyle.lineJoin) // SELECTED
                literal(options.shelfStyle.lineStyle.lineJoin) // DESELECTED
            })
            lineCap(LineCap.ROUND)
            filter(Expression.eq { get(PROP_VISIBLE); literal(true) })
        }
    }

    /**
     * Exposes the internal mutable list itself typed as `List`, unlike `shelves`, which returns a
     * new list on each read.
     */
    override val selectedShelves: List<Shelf> get() = mSelectedShelves

    override val shelves: List<Shelf> get() = mShelves.toList()


    override val isShelvesLineLayerVisible: Boolean get() = shelvesLineLayer.visibility == Visibility.VISIBLE

    override val isShelvesFillLayerVisible: Boolean get() = shelvesFillLayer.visibility == Visibility.VISIBLE

    override val isShelvesMarkLayerVisible: Boolean get() = markedShelvesFillLayer.visibility == Visibility.VISIBLE


    /**
     * Layers must be built before `reset()` and before they are added, because `reset` ends in
     * `updateShelves` and the adds read the non-null layer getters.
     */
    override fun onStyleUpdated() {
        initLayers()
        reset()
        style.addSource(shelvesSource)
        // The fill layer goes directly above the style's own "shelves" layer, else above "walls",
        // else on top of the whole style.
        style.getLayer(DEFAULT_STYLE_SHELVES_LAYER)?.also { layer ->
            TT2Log.d("ShelfController: style 1")
            style.addLayerAbove(shelvesFillLayer, layer.layerId)
        } ?: style.getLayer(DEFAULT_STYLE_WALLS_LAYER)?.also { layer ->
            TT2Log.d("ShelfController: style 2")
            style.addLayerAbove(shelvesFillLayer, layer.layerId)
        } ?: run {
            TT2Log.d("ShelfController: style 3")
            style.addLayer(shelvesFillLayer)
        }
        style.addLayerAbove(shelvesLineLayer, SHELVES_FILL_LAYER)
        style.addSource(markedShelvesSource)
        // This is inserted directly above the fill layer after the outline layer was, so markers
        // end up between the fills and the outlines.
        style.addLayerAbove(markedShelvesFillLayer, SHELVES_FILL_LAYER)

        // When the repository has no shelf groups, `mShelves` stays as it was and the source holds
        // no features after `reset`.
        shelfGroups?.also {
            setShelves(it)
        }
    }

    override fun onMapUpdated() {
        // Each call registers a further listener. Returning true reports the click as handled to
        // the map's gesture handling.
        map.addOnMapClickListener { point ->
            onMapClicked(map.pixelForCoordinate(point))
            true
        }
    }

    /**
     * Only features from the fill layer are considered. The feature id is compared with
     * `shelf.id.toString()`, the same string set as the id in `updateShelves`, and a miss or null
     * feature notifies nobody.
     */
    private fun onMapClicked(point: ScreenCoordinate) {
        map.featureAtClick(point, SHELVES_FILL_LAYER) { feature ->
            feature?.also { ft ->
                mShelves.find { it.id.toString() == ft.id() }?.also { shelf ->
                    listeners.forEach { it.onShelfClicked(shelf) }
                }
            }
        }
    }

    /**
     * Hide all shelf layers
     */
    override fun hideAllShelfLayers() {
        hideShelvesMarkLayer()
        hideShelvesFillLayer()
        hideShelvesLineLayer()
    }

    /**
     * Shows all shelf layers
     */
    override fun showAllShelfLayers() {
        showShelvesMarkLayer()
        showShelvesFillLayer()
        showShelvesLineLayer()
    }

    override fun showShelvesLineLayer() = shelvesLineLayer.show()

    override fun hideShelvesLineLayer() = shelvesLineLayer.hide()

    override fun showShelvesMarkLayer() = markedShelvesFillLayer.show()

    override fun hideShelvesMarkLayer() = markedShelvesFillLayer.hide()

    override fun showShelvesFillLayer() = shelvesFillLayer.show()

    override fun hideShelvesFillLayer() = shelvesFillLayer.hide()

    /**
     * Show a shelf
     *
     * @param shelf shelf to show
     */
    override fun show(shelf: Shelf) {
        // Shelves are matched by id, so the argument may be a different instance. An unknown id
        // changes nothing, but the source is still rebuilt.
        mShelves.find { it.id == shelf.id }?.apply { isVisible = true }
        updateShelves()
    }

    /**
     * Show all shelf shelves
     */
    override fun showAll() {
        mShelves.forEach { it.isVisible = true }
        updateShelves()
    }

    /**
     * Hide a shelf
     *
     * @param shelf shelf to hide
     */
    override fun hide(shelf: Shelf) {
        mShelves.find { it.id == shelf.id }?.apply { isVisible = false }
        updateShelves()
    }

    /**
     * Hide all shelf shelves
     */
    override fun hideAll() {
        mShelves.forEach { it.isVisible = false }
        updateShelves()
    }

    /**
     * Updates the shelf shelves
     *
     * @param shelves shelves to be drawn
     */
    override fun setShelves(shelves: Collection<ShelfGroup>) {
        // Flattens all groups into one list in group order, replacing any previous shelves.
        // Selection, mark and visibility flags stay as they are on the `Shelf` objects.
        mShelves = mutableListOf<Shelf>().apply {
            shelves.forEach { group ->
                addAll(group.shelves)
            }
        }
        updateShelves()
    }

    /**
     * Highlight a shelf
     *
     * @param shelf shelf to highlight
     */
    override fun select(shelf: Shelf?) {
        // Nothing happens for null or for a shelf not in the current set. Selecting the same shelf
        // twice keeps a single entry in the selected list.
        shelf?.also { sh ->
            mShelves.find { it.id == sh.id }?.also { s ->
                s.isSelected = true
                // The id check keeps a single entry when the same shelf, or another instance with
                // its id, is selected twice.
                if (mSelectedShelves.none { it.id == sh.id }) mSelectedShelves.add(sh)
                updateShelves()
            }
        }
    }

    /**
     * Remove the highlight of a shelf
     *
     * @param shelf shelf to remove highlight from
     */
    override fun deselect(shelf: Shelf?) {
        shelf?.also { sh ->
            mShelves.find { it.id == sh.id }?.also { s ->
                s.isSelected = false
                // Removal uses the list's equality on `sh` itself, while the flag was cleared on
                // the instance found by id.
                mSelectedShelves.remove(sh)
                updateShelves()
            }
        }
    }

    /**
     * Reset the shelf highlight of all shelves
     */
    override fun deselectAll() {
        // Clears flags on every shelf and empties the list, then redraws once rather than per
        // shelf.
        mShelves.forEach { it.isSelected = false }
        mSelectedShelves.clear()
        updateShelves()
    }

    /**
     * Mark a shelf
     *
     * @param shelf shelf to mark
     */
    override fun markShelf(shelf: Shelf) {
        // `updateMarkedShelves` runs inside `apply`, so it runs only when the id is found. The
        // shelves source is not rebuilt here, so its `PROP_MARKED` values change only on the next
        // `updateShelves`.
        mShelves.find { it.id == shelf.id }?.apply {
            isMarked = true
            updateMarkedShelves()
        }
    }

    /**
     * Remove the mark of a shelf
     *
     * @param shelf shelf to remove mark from
     */
    override fun clearMarkedShelf(shelf: Shelf) {
        mShelves.find { it.id == shelf.id }?.apply {
            isMarked = false
            updateMarkedShelves()
        }
    }

    /**
     * Remove mark from all marked shelves
     */
    override fun clearAllMarkedShelves() {
        // Clearing every flag and regenerating leaves the marker source with an empty collection.
        mShelves.forEach { it.isMarked = false }
        updateMarkedShelves()
    }

    /**
     * Add a shelf listener. Will listen to click events on shelves.
     *
     * @param listener listener to add
     */
    override fun addListener(listener: ShelfController.Listener) {
        listeners.add(listener)
    }

    /**
     * Remove a shelf listener
     *
     * @param listener listener to remove
     */
    override fun removeListener(listener: ShelfController.Listener) {
        listeners.remove(listener)
    }

    /**
     * Resets all shelves
     */
    override fun reset() {
        // Clears selection but leaves visibility and mark flags on the shelves untouched.
        mSelectedShelves = mutableListOf()
        deselectAll()
    }

    override fun onDestroy() {
        // Replacing the set drops every listener at once, so later clicks notify no one until
        // listeners are added again.
        listeners = mutableSetOf()
        mSelectedShelves = mutableListOf()
        deselectAll()
    }

    /**
     * Builds one point per marked shelf. Visibility and selection are copied into the feature at
     * call time, so the marker layer's `PROP_VISIBLE` filter sees the value from the last mark
     * change.
     */
    private fun updateMarkedShelves(): GeoJsonSource? {
        return markedShelvesSource.apply {
            featureCollection(
                FeatureCollection.fromFeatures(
                    mutableListOf<Feature>().apply {
                        mShelves.filter { it.isMarked }.forEach { shelf ->
                                // Marker is placed at the mean of the shelf's shape points
                                val averageFirst = shelf.shape.map { it.first }.average()
                                // For a shape of (10, 2) and (12, 4), the means are 11 and 3. The
                                // second mean goes through meters to pixels to map coordinate as
                                // longitude, and the first as latitude.
                                val averageSecond = shelf.shape.map { it.second }.average()
                                val markPoint = Point.fromLngLat(
                                    converter.convertFromPixelsToMapCoordinate(converter.convertFromMetersToPixels(averageSecond)),
                                    converter.convertFromPixelsToMapCoordinate(converter.convertFromMetersToPixels(averageFirst))
                                )

                                Feature.fromGeometry(markPoint, null, shelf.id.toString()).apply {
                                    addBooleanProperty(PROP_SELECTED, shelf.isSelected)
                                    addBooleanProperty(PROP_VISIBLE, shelf.isVisible)
                                    addBooleanProperty(PROP_MARKED, shelf.isMarked)
                                }.let {
                                    add(it)
                                }
                            }
                    }
                )
            )
        }
    }

    /**
     * Regenerates a polygon feature for every shelf, hidden ones included; hiding is done by the
     * layers' `PROP_VISIBLE` filter, not by omitting features.
     */
    private fun updateShelves(): GeoJsonSource? {
        return shelvesSource.apply {
            featureCollection(
                FeatureCollection.fromFeatures(
                    mutableListOf<Feature>().apply {
                        mShelves.forEach { shelf ->
                            val shelfVertices = shelf.shape.map { CoordinateD(it.second, it.first) }
                            val shelfPoly = Polygon.fromLngLats(
                                listOf(
                                    shelfVertices.sortVerticiesClockwise().map { it.fromMeterToLngLatPoint(converter) }.let {
                                        // Appending the first vertex closes the ring as GeoJSON
                                        // polygons require. A four-corner shelf gives five
                                        // positions.
                                        it.plus(it.firstOrNull())
                                    }
                                )
                            )
                            // The feature id is the shelf id as a string, which `onMapClicked`
                            // relies on to find the clicked shelf.
                            Feature.fromGeometry(shelfPoly, null, shelf.id.toString()).apply {
                                addBooleanProperty(PROP_SELECTED, shelf.isSelected)
                                addBooleanProperty(PROP_VISIBLE, shelf.isVisible)
                                addBooleanProperty(PROP_MARKED, shelf.isMarked)
                            }.let {
                                add(it)
                            }
                        }
                    }
                )
            )
        }
    }

    /**
     * The layer and source ids must be unique within the style. The two default style layer names
     * are only used to find an anchor for the fill layer.
     */
    companion object {
        private const val TAG = "ShelfController"
        private const val MARKED_SHELVES_SOURCE = "marked-shelves-source"
        private const val SHELVES_SOURCE = "shelves-source"
        private const val PROP_SELECTED = "shelf-selected"
        private const val PROP_VISIBLE = "shelf-visible"
        private const val PROP_MARKED = "shelf-marked"
        private const val DEFAULT_STYLE_SHELVES_LAYER = "shelves"
        private const val DEFAULT_STYLE_WALLS_LAYER = "walls"
        private const val SHELVES_FILL_LAYER = "shelves-layer"
        private const val SHELVES_OUTLINES_LAYER = "shelves-outlines-layer"
        private const val MARKED_SHELVES_LAYER = "marked-shelves-layer"
    }
}
