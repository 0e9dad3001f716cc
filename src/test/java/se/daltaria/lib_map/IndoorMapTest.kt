/*
 * Each test starts from a loaded store map: loadStoreMap initializes TT2Map, inflates the layout
 * and builds a controller whose listener appends every state to states. It then loads MapData
 * backed by the stub Pathfinder and waits for the load. The tests drive that one controller with
 * goals, position fixes, QR starts and stops, and then compare the recorded states or read the
 * style back from mapRepository. Work that the map posts to the main looper only runs when idle()
 * is called. For that reason, each asynchronous step is followed by idle(). tearDown destroys
 * TT2Map after every test.
 */
package se.daltaria.lib_map

import android.app.Application
import android.view.LayoutInflater
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.graphics.PointF
import android.os.Looper
import android.view.View
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import se.daltaria.lib_map.internal.extensions.sortVerticiesClockwise
import se.daltaria.lib_map.internal.state.BaseMapStateMachineHandler
import se.daltaria.lib_map.internal.ui.dialog.Dialogs
import se.daltaria.lib_map.pub.model.mapmarks.ImageMapViewHolder
import se.daltaria.lib_map.pub.TT2Map
import se.daltaria.lib_map.pub.controller.BaseMapController
import se.daltaria.lib_map.pub.model.pathfinding.BasePathfindingGoal
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.MapStateMachine.State
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.lib_map.pub.view.MapView
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.MapListener
import se.daltaria.tt2_domain.model.central.location.BoundingBox
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.nav.offsetzones.OffsetZoneService
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.model.map.LocationBundle
import se.daltaria.tt2_domain.model.map.MapData
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder

/**
 * The indoor map as the app drives it: TT2Map set up, the SDK's MapView inflated from the app's
 * indoor-map layout with a BaseMapController on
 * the single-item way-finding preset, a store map loaded, and the state machine moved by goals,
 * trusted positions, QR starts and stop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IndoorMapTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The tests compare this list as a whole, so a repeated or extra state makes them fail, not
     * just a wrong last state.
     */
    private val states = mutableListOf<State>()
    /**
     * Set in loadStoreMap before every test.
     */
    private lateinit var controller: BaseMapController

    /** Holds the goals it is given and reports them to its listeners, as the engine's pathfinder does. */
    private class Pathfinder : IDomainPathfinder {
        private val listeners = mutableListOf<IDomainPathfinder.Listener>()
        private var goals: List<IDomainPathfinder.Goal<*>> = emptyList()
        override val startPosition: CoordinateF? = null
        override val stopPosition = CoordinateF()
        /**
         * Goals keep their insertion order and are never sorted, so the current goal is simply the
         * first one added and sortedGoals is the same list.
         */
        override val currentGoal get() = goals.firstOrNull()
        override val hasGoal get() = goals.isNotEmpty()
        override val sortedGoals get() = goals
        /**
         * Runs the callback at once on the calling thread and computes nothing.
         */
        override fun forceRefresh(withTSP: Boolean, overridePosition: CoordinateF?, callback: () -> Unit) = callback()
        override fun onDestroy() {}
        override fun addListener(listener: IDomainPathfinder.Listener) { listeners.add(listener) }
        override fun removeListener(listener: IDomainPathfinder.Listener) { listeners.remove(listener) }
        override fun setUserPosition(position: CoordinateF?) {}
        override fun clearUserPosition() {}
        override fun popGoal() {}
        override fun addGoal(goal: IDomainPathfinder.Goal<*>, callback: () -> Unit) = setGoals(goals + goal, callback)
        override fun addGoals(goals: Collection<IDomainPathfinder.Goal<*>>, callback: () -> Unit) = setGoals(this.goals + goals, callback)
        /**
         * Every add and remove call ends here. The list is replaced with a copy, listeners get the
         * new list first, and only then does the callback run.
         */
        override fun setGoals(goals: Collection<IDomainPathfinder.Goal<*>>, callback: () -> Unit) {
            this.goals = goals.toList()
            listeners.forEach { it.onGoalsUpdated(this.goals) }
            callback()
        }
        override fun removeGoal(id: String, callback: () -> Unit) = setGoals(goals.filter { it.id != id }, callback)
        override fun removeGoals(ids: Collection<String>, callback: () -> Unit) = setGoals(goals.filter { it.id !in ids }, callback)
    }

    /**
     * Corners start at the origin and go round in this order. box(40.0, 20.0) matches the 40 m by
     * 20 m floor used in loadStoreMap.
     */
    private fun box(width: Double, height: Double) = BoundingBox(
        listOf(0.0, 0.0), listOf(0.0, height), listOf(width, height), listOf(width, 0.0), 0.0, 0.0, 0.0, 0.0
    )

    /**
     * Robolectric holds posted main-looper work until the looper is idled, so this runs every
     * queued task, including the map load and style callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun loadStoreMap() {
        TT2Map.initialize(context)
        // The map view as the app's indoor-map screen declares it in its layout.
        val layout = LayoutInflater.from(context).inflate(dk.sg.cp.R.layout.indoor_map_navigation_fragment, null)
        val mapView = layout.requireViewById<MapView>(dk.sg.cp.R.id.mapView)
        controller = BaseMapController(
            mapView, MapOptions(), StateOptions(StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING),
            object : BaseMapController.Listener {
                override fun onMapStateChange(state: State) { states.add(state) }
            }
        )
        // 40 m and 20 m at 50 pixels per metre give the 2000 by 1000 pixel width and height.
        val rtls = RTLSOptions(
            id = 1, name = "Floor 1", width = 2000, height = 1000, widthInMeters = 40f, heightInMeters = 20f,
            startOffsetX = 0, startOffsetY = 0, floorLevel = 0, north = 0.0, waitTime = 0, panId = null,
            mapBoxUrl = "mapbox://styles/store/floor1", mapBoxToken = "token", mapFenceUrl = null, mapZonesUrl = null,
            navGraphUrl = null, mapOffsetsUrl = null, mapDataVersionUrl = null, categoryZonesUrl = null,
            mapBoxImageUrl = null, scanLocations = emptyList(), isDefault = true, pixelsPerMeter = 50f,
            boundingBoxInMeters = null, mapAngleInDegrees = 0.0, earthRadiusInMeters = 6_378_137.0, lngLatOrigin = null
        )
        // Starts as non-null so the assertion below fails unless the load callback actually runs
        // and passes null.
        var loadError: Exception? = Exception("not loaded")
        controller.loadMap(
            MapData(rtls, Pathfinder(), box(40.0, 20.0), box(40.0, 20.0), null, CoordinateConverter(20f, 40f, 50f, 5_000_000f), null, null)
        ) { loadError = it }
        // Lets the queued load finish before its result is checked.
        idle()
        assertEquals(null, loadError)
        assertTrue(mapView.isInitialized)
    }

    @After
    fun tearDown() = TT2Map.onDestroy()

    /**
     * Each fix lies at x = 10 + time, y = 5, so position(100, …) is at (110, 5). The same time is
     * passed both to NavBundle and to the bundle.
     */
    private fun position(time: Long, trusted: Boolean) = LocationBundle.MeterScale(
        NavBundle(time, CoordinateF(10f + time, 5f), 1f, NavBundle.Status.CONFIDENT, NavBundle.ActivityState.ACTIVE,
            floorLevelId = 1, trustedPosition = trusted), time
    )

    private fun setGoals(vararg ids: String) {
        // Every goal sits at (20, 10) and uses its id as its name. Calling setGoals() with no ids
        // clears the goals.
        controller.pathfinding.setGoals(ids.map { BasePathfindingGoal(it, CoordinateF(20f, 10f), it) })
        idle()
    }

    @Test
    fun aGoalWithAnActivePositionSearchesUntilThePositionStaysTrusted() {
        TT2Map.mapManager.setPositionStatus(true)
        setGoals("milk")
        controller.onLocationUpdate(position(100, trusted = true))
        controller.onLocationUpdate(position(105, trusted = true))
        // Two trusted fixes in a row are not yet enough. The goal has moved the state to PENDING
        // and then to LOCATION_UNKNOWN, and nothing further has been reported.
        assertEquals(listOf(State.PENDING, State.LOCATION_UNKNOWN), states)
        controller.onLocationUpdate(position(110, trusted = true))
        // The third consecutive trusted fix, at time 110, is the one that moves the state to
        // LOCATION_KNOWN.
        assertEquals(State.LOCATION_KNOWN, states.last())
        // Clearing all goals takes the map back to PENDING.
        setGoals()
        assertEquals(listOf(State.PENDING, State.LOCATION_UNKNOWN, State.LOCATION_KNOWN, State.PENDING), states)
    }

    @Test
    fun anUntrustedPositionRestartsTheTrustedStreakAndAQrStartEndsTheSearch() {
        TT2Map.mapManager.setPositionStatus(true)
        setGoals("milk")
        controller.onLocationUpdate(position(100, trusted = true))
        controller.onLocationUpdate(position(104, trusted = false))
        // The untrusted fix at 104 broke the streak, so the trusted fix at 110 counts as the first
        // of a new one and the state stays LOCATION_UNKNOWN.
        controller.onLocationUpdate(position(110, trusted = true))
        assertEquals(State.LOCATION_UNKNOWN, states.last())
        // A QR start gives LOCATION_KNOWN straight away, with no further fixes.
        controller.onStartNavigation(CoordinateF(1f, 1f), 0.0, isQRCodeStart = true)
        assertEquals(State.LOCATION_KNOWN, states.last())
    }

    @Test
    fun aCertainReferenceAngleGuidesAtOnceAndStopGoesBackToSearching() {
        TT2Map.mapManager.setPositionStatus(true)
        TT2Map.mapManager.setIsReferenceAngleCertain(true)
        setGoals("milk")
        // With the reference angle certain, setting a goal goes from PENDING straight to
        // LOCATION_KNOWN without any position fix.
        assertEquals(listOf(State.PENDING, State.LOCATION_KNOWN), states)
        // After a stop the single-item preset goes back to searching rather than to PENDING.
        controller.onStopNavigation()
        assertEquals(State.LOCATION_UNKNOWN, states.last())
    }

    @Test
    fun goalsWhilePositioningIsOffSearchEvenWithACertainAngle() {
        // Only the angle flag is set here. setPositionStatus is never called, so the state stops
        // at LOCATION_UNKNOWN.
        TT2Map.mapManager.setIsReferenceAngleCertain(true)
        setGoals("milk")
        assertEquals(listOf(State.PENDING, State.LOCATION_UNKNOWN), states)
    }

    @Test
    fun theStateHandlerMovesFromTheBasicPresetToSingleItemWayFinding() {
        val seen = mutableListOf<State>()
        // A second handler built on the controller's repository. It reports to seen, which keeps
        // its states apart from the controller's own states list.
        val handler = BaseMapStateMachineHandler(controller.mapRepository)
        handler.setListener(object : MapStateMachine.Listener { override fun onMapStateChanged(state: State) { seen.add(state) } })
        handler.setMapController(controller, StateOptions(StateOptions.UIPreset.BASIC_INDOOR_NAVIGATION))
        // The second call replaces the preset set by the first, so the stop below follows the
        // single-item rules.
        handler.setMapController(controller, StateOptions(StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING))
        // Single-item way-finding searches again after a stop; basic navigation would stay pending.
        handler.onStopNavigation(controller)
        // The state was already recorded in seen, so destroying the handler before the assertion
        // does not affect the result.
        handler.onDestroy()
        assertEquals(State.LOCATION_UNKNOWN, seen.last())
    }

    @Test
    fun aMapWithoutATokenReportsTheErrorToTheCaller() {
        val data = controller.mapRepository.mapData
        var loadError: Exception? = null
        // Reuses the loaded data with only the token set to null. The error arrives through the
        // load callback, not as a thrown exception.
        controller.loadMap(data.copy(rtlsOptions = data.rtlsOptions.copy(mapBoxToken = null))) { loadError = it }
        idle()
        assertEquals("Mapbox token null", loadError?.message)
    }

    @Test
    fun aShownPathStaysShownWhenTheStyleReloads() {
        controller.pathfinding.showPathfinding()
        // Reloading the same data rebuilds the style. The assertion checks that the earlier
        // showPathfinding call still holds for the new pathfinding-body layer.
        controller.loadMap(controller.mapRepository.mapData) {}
        idle()
        assertEquals(Visibility.VISIBLE, controller.mapRepository.style.getLayer("pathfinding-body")?.visibility)
    }

    @Test
    fun aReloadedMapReportsEachRenderOnce() {
        var renders = 0
        controller.mapListener = object : MapListener { override fun onMapRendered() { renders++ } }
        // The listener is attached before the reload, so renders counts only the renders of this
        // one reload.
        controller.reloadMap {}
        idle()
        assertEquals(1, renders)
    }

    @Test
    fun theClusterIconLayerFiltersOnlyOnPropertiesAClusterCarries() {
        val style = controller.mapRepository.style
        val source = style.getSource("marker-source") as GeoJsonSource
        // The layer's filter expression is read as text so that the property names it uses can be
        // pulled out below.
        val filter = (style.getLayer("clusteredIconLayer") as SymbolLayer).getProperty("filter").toString()
        // A cluster feature carries Mapbox's own cluster properties and the source's cluster properties.
        val clusterProperties = setOf("cluster", "cluster_id", "point_count", "point_count_abbreviated") + source.clusterProperties.keys
        // Picks every property name read with get or has. For example, ["get","point_count"]
        // yields point_count.
        val read = Regex("""\["(?:get|has)","([^"]+)"]""").findAll(filter).map { it.groupValues[1] }.toSet()
        // The set difference must be empty. Any property the filter reads that a cluster feature
        // does not carry fails the test.
        assertEquals(emptySet<String>(), read - clusterProperties)
    }

    @Test
    fun aMarkImageThatFailsFallsBackToASizelessDrawable() {
        val holder = ImageMapViewHolder("mark")
        // The load runs on the IO dispatcher while this thread idles the main looper every 10 ms
        // until the load completes. Blocking on await alone would leave any main-looper work from
        // the load unrun.
        val load = CoroutineScope(Dispatchers.IO).async { holder.loadContentImageUrl(context, "file:///missing.png", android.R.color.white) }
        while (!load.isCompleted) { idle(); Thread.sleep(10) }
        // Rethrows any exception the load ended with.
        runBlocking { load.await() }
        // The file does not exist, so the holder must end up with the fallback drawable, which
        // reports a width of 1.
        assertEquals(1, holder.contentImage?.width)
    }

    @Test
    fun theScanToRestartViewShowsItsImage() {
        val view = Dialogs.showScanToRestartDialog(context)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.image).visibility)
    }

    @Test
    fun offsetZonesReadFromJsonGiveTheirDebugPolygons() {
        OffsetZoneService.initOffsetZones(
            """{"features":[{"properties":{"radians":0.5},"geometry":{"coordinates":[[[0,0],[4,0],[4,2]]]}}]}"""
        )
        assertEquals(listOf(listOf(PointF(0f, 0f), PointF(4f, 0f), PointF(4f, 2f))), OffsetZoneService.getDebugPolygons())
    }

    @Test
    fun verticesLessThanADegreeApartSortClockwise() {
        val a = CoordinateD(0.02, 2.0); val b = CoordinateD(0.01, 2.0); val c = CoordinateD(-0.03, -4.0)
        // a and b differ by only 0.01 in their first value, and the expected clockwise order still
        // puts b before a, followed by c.
        assertEquals(listOf(b, a, c), listOf(a, b, c).sortVerticiesClockwise())
    }
}
