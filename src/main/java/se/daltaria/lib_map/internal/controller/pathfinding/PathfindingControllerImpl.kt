/*
 * Draws a pathfinding route on the Mapbox style as three line layers (head, body and tail) plus a
 * circle at the end of the head, and passes goals back and forth between the app and the domain
 * pathfinder. Goals come in meter coordinates and are filtered by floor, with goals on other
 * floors moved to the swap location that leads there. They are then converted to flipped pixel
 * coordinates and handed to the pathfinder. The pathfinder answers through the Listener callbacks,
 * which switch to the main thread, convert results back and either notify registered listeners or
 * redraw. onStyleUpdated must run before any drawing or visibility call, because it creates the
 * lateinit sources and layers those calls touch.
 */
package se.daltaria.lib_map.internal.controller.pathfinding

import android.content.Context
import android.os.Handler
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.turf.TurfMisc
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.clear
import se.daltaria.lib_map.internal.extensions.distanceTo
import se.daltaria.lib_map.internal.extensions.fromMeterToLngLatPoint
import se.daltaria.lib_map.internal.extensions.fromPixelsToPoint
import se.daltaria.lib_map.internal.extensions.toMapboxLineCap
import se.daltaria.lib_map.internal.extensions.toMapboxLineJoin
import se.daltaria.lib_map.internal.extensions.toMeterCoordinateF
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.model.pathfinding.BasePathfindingGoal
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.PathfindingController
import se.daltaria.tt2_domain.model.central.swaplocation.isPointingToAnotherSwapLocation
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.pathfinder.BasePathfinderGoalImpl
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder
import se.daltaria.tt2_domain.util.extensions.flipY
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel
import se.daltaria.tt2_domain.util.extensions.fromPixelToMeter
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Acts both as the public controller for the map and as the listener the domain pathfinder reports
 * to, so data flows out through setGoals and updateLocation and comes back through onGoalsUpdated,
 * onSortedGoalUpdated, onCurrentGoalUpdated and onPathUpdated.
 */
internal class PathfindingControllerImpl(
    val context: Context,
    val appExecutors: AppExecutors,
    val mapRepository: MapRepository
) : InternalPathfindingController, IDomainPathfinder.Listener {

    companion object {
        private const val TAG = "PathfindingController2"

        private const val SOURCE_ID_HEAD = "pathfinding-source-head"
        private const val SOURCE_ID_BODY = "pathfinding-source-body"
        private const val SOURCE_ID_TAIL = "pathfinding-source-tail"
        private const val SOURCE_ID_END = "end-source"

        /**
         * Layer ids are referenced by addLayerBelow in onStyleUpdated to stack the four layers
         * relative to each other.
         */
        const val LAYER_ID_HEAD = "pathfinding-head"
        const val LAYER_ID_BODY = "pathfinding-body"
        const val LAYER_ID_TAIL = "pathfinding-tail"
        const val LAYER_ID_END = "pathfinding-end"

        private const val CORNER_CUTTING_STRENGTH = 0.3
        private const val CORNER_CUTTING_ITERATIONS = 6

        private const val PATH_TOLERANCE_MAGIC_NUMBER = 0.035
    }

    override val id: String
        get() = TAG

    /**
     * These getters read the repository on every access, so they always use the map data currently
     * loaded rather than a captured copy.
     */
    private val options: MapOptions
        get() = mapRepository.options

    private val pathfinder: IDomainPathfinder
        get() = mapRepository.mapData.pathFinder

    private val converter: CoordinateConverter
        get() = mapRepository.mapData.converter

    /**
     * When null, checkTrigger returns at once and no trigger callbacks fire.
     */
    private var triggerRadius: Float? = null
    private var onTrigger: ((Boolean) -> Unit)? = null

    /**
     * Remembers which side of the radius was last reported, so onTrigger fires once per crossing
     * rather than on every location update.
     */
    private var triggered = false

    /**
     * When true, location updates still record the position and check the trigger but skip the
     * redraw.
     */
    private var paused = false

    /**
     * Kept so onStyleUpdated can reapply the last requested visibility to the freshly built
     * layers.
     */
    private var headVisible = false
    private var bodyVisible = false
    private var tailVisible = false

    /**
     * lastLocation is the user's position as a lng/lat point and is where the drawn head starts.
     * currentLocation is the same position in meters, used to skip repeated updates and as the
     * default position for forceRefresh.
     */
    private var lastLocation: Point? = null
    private var currentLocation: CoordinateF? = null

    /**
     * Route pieces in lng/lat, replaced as a whole by each onPathUpdated call.
     */
    private var currentHead: List<Point> = emptyList()
    private var currentBody: List<Point> = emptyList()
    private var currentTail: List<Point> = emptyList()

    private lateinit var mHeadSource: GeoJsonSource
    private lateinit var mBodySource: GeoJsonSource
    private lateinit var mTailSource: GeoJsonSource
    private lateinit var mEndSource: GeoJsonSource

    private lateinit var mHeadLayer: LineLayer
    private lateinit var mBodyLayer: LineLayer
    private lateinit var mTailLayer: LineLayer
    private lateinit var mEndLayer: CircleLayer

    private var pathStale: Boolean = true

    /**
     * Every goal the app has set, keyed by id and in meter coordinates, before floor filtering;
     * adding a goal with an existing id replaces the old one.
     */
    private var allGoals: MutableMap<String, PathfindingController.PathfindingGoal<*>> = mutableMapOf()

    // Set of listeners to send callbacks to
    private val listeners: MutableSet<PathfindingController.Listener> = mutableSetOf()

    /**
     * The pathfinder may call this off the main thread, so the goals are converted to meter-based
     * goals and delivered to listeners on the main thread.
     */
    override fun onGoalsUpdated(goals: List<IDomainPathfinder.Goal<*>>) {
        TT2Log.d("$TAG.onGoalsUpdated ${goals.size} : listeners = ${listeners.size}")
        appExecutors.mainThread().execute {
            try {
                val transformedGoals = goals.map { toPathfindingGoal(it) }
                notifyGoalsUpdated(transformedGoals)
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }
    }

    override fun onCurrentGoalUpdated(goal: IDomainPathfinder.Goal<*>?) {
        TT2Log.d("$TAG.onCurrentGoalUpdated : listeners = ${listeners.size}")
        appExecutors.mainThread().execute {
            try {
                val transformedGoal = goal?.let { toPathfindingGoal(it) }
                notifyCurrentGoalChanged(transformedGoal)
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }
    }

    override fun onSortedGoalUpdated(goals: List<IDomainPathfinder.Goal<*>>) {
        TT2Log.d("$TAG.onSortedGoalUpdated : listeners = ${listeners.size}")
        appExecutors.mainThread().execute {
            try {
                val transformedGoals = goals.map { toPathfindingGoal(it) }
                notifySortedGoalsChanged(transformedGoals)
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }
    }

    /**
     * Converts the pixel path to lng/lat points, then redraws from the last known user location.
     * With no location yet, it draws from the first head point, so the head then starts on the
     * path itself. With no location and an empty head, nothing is drawn.
     */
    override fun onPathUpdated(path: IDomainPathfinder.Path) {
        TT2Log.d("$TAG.onPathUpdated")
        appExecutors.mainThread().execute {
            try {
                currentHead = path.head.map { it.fromPixelsToPoint(converter) }
                currentBody = path.body.map { it.fromPixelsToPoint(converter) }
                currentTail = path.tail.map { it.fromPixelsToPoint(converter) }

                lastLocation?.let { drawPath(it) }
                    ?: currentHead.firstOrNull()?.let { drawPath(it) }
            } catch (e: Exception) {
            } catch (e: Error) {
            }
        }
    }

    /**
     * Builds new source and layer instances on each style update. Body and tail sources enable
     * lineMetrics, which Mapbox needs for line-progress based styling.
     */
    private fun initSources() {
        mHeadSource = GeoJsonSource.Builder(SOURCE_ID_HEAD).build()
        mBodySource = GeoJsonSource.Builder(SOURCE_ID_BODY).lineMetrics(true).build()
        mTailSource = GeoJsonSource.Builder(SOURCE_ID_TAIL).lineMetrics(true).build()
        mEndSource = GeoJsonSource.Builder(SOURCE_ID_END).build()
        mHeadLayer = LineLayer(LAYER_ID_HEAD, SOURCE_ID_HEAD)
        mBodyLayer = LineLayer(LAYER_ID_BODY, SOURCE_ID_BODY)
        mTailLayer = LineLayer(LAYER_ID_TAIL, SOURCE_ID_TAIL)
        mEndLayer = CircleLayer(LAYER_ID_END, SOURCE_ID_END)
    }

    /**
     * Recomputed from the pathfinder on every access, converting each goal, and yields an empty
     * list if the pathfinder throws.
     */
    override val sortedGoals: List<PathfindingController.PathfindingGoal<*>>
        get() = try {
            pathfinder.sortedGoals.map { goal -> toPathfindingGoal(goal) }
        } catch (e: Exception) {
            emptyList()
        }

    /**
     * The first goal of the sorted list, so each access converts the whole sorted list.
     */
    override val currentGoal: PathfindingController.PathfindingGoal<*>?
        get() = sortedGoals.firstOrNull()

    override val state: PathfindingController.State
        get() = mState

    private var mState: PathfindingController.State = PathfindingController.State.HIDDEN

    /**
     * Each addLayerBelow call names a layer that must already exist. The calls therefore run in
     * this order, giving a top-to-bottom stack of dividerLayer, end circle, head, body, tail.
     */
    override fun onStyleUpdated() {
        initSources()

        val style = mapRepository.style
        style.addSource(mHeadSource)
        style.addSource(mBodySource)
        style.addSource(mTailSource)
        style.addSource(mEndSource)
        style.addLayerBelow(mEndLayer, "dividerLayer")
        style.addLayerBelow(mHeadLayer, LAYER_ID_END)
        style.addLayerBelow(mBodyLayer, LAYER_ID_HEAD)
        style.addLayerBelow(mTailLayer, LAYER_ID_BODY)

        // setPathStyle hides each layer, so the stored visibility flags are reapplied right after
        // to restore what was last requested.
        setPathStyle(options.pathStyle.head, mHeadLayer)
        setPathStyle(options.pathStyle.body, mBodyLayer)
        setPathStyle(options.pathStyle.tail, mTailLayer)
        // Without a lineEndStyle the end circle keeps Mapbox's default paint.
        if (options.pathStyle.lineEndStyle != null)
            setEndStyle(options)
        setHeadLayerVisibility(headVisible)
        setBodyLayerVisibility(bodyVisible)
        setTailLayerVisibility(tailVisible)

        // Registers with the current pathfinder, resets its user position and then pushes the
        // stored goals, so the route is rebuilt for the new style.
        try {
            pathfinder.addListener(this)
            pathfinder.clearUserPosition()
        } catch (e: Exception) {
        }

        filterAndSetGoals()
    }

    fun setOnPathfindingTrigger(triggerRadius: Float, onTrigger: (Boolean) -> Unit) {
        this.triggerRadius = triggerRadius
        this.onTrigger = onTrigger
    }

    fun removeOnPathfindingTrigger() {
        triggerRadius = null
        onTrigger = null
    }

    override fun hidePathfinding() = setShowing(false, false, false)

    override fun showPathfinding(showHead: Boolean, showBody: Boolean, showTail: Boolean) =
        setShowing(showHead, showBody, showTail)

    /**
     * Replaces the whole goal set; addGoal and addGoals merge by id instead.
     */
    override fun setGoals(goals: Collection<PathfindingController.PathfindingGoal<*>>, callback: (() -> Unit)?) {
        allGoals = goals.associateBy { it.id }.toMutableMap()
        filterAndSetGoals(callback)
    }

    override fun addGoal(goal: PathfindingController.PathfindingGoal<*>, callback: (() -> Unit)?) {
        allGoals[goal.id] = goal
        filterAndSetGoals(callback)
    }

    override fun addGoals(goals: Collection<PathfindingController.PathfindingGoal<*>>, callback: (() -> Unit)?) {
        allGoals.putAll(goals.associateBy { it.id })
        filterAndSetGoals(callback)
    }

    /**
     * After the pathfinder accepts the filtered goals, the path is recalculated from the current
     * location. The caller's callback is posted to the main looper right away, without waiting for
     * that refresh to finish.
     */
    private fun filterAndSetGoals(callback: (() -> Unit)? = {}) {
        try {
            pathfinder.setGoals(filterGoals().map { toPathfinderGoal(it) }) {
                forceRefresh(callback = {})
                Handler(context.mainLooper).post { callback?.invoke() }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A goal with a null floor counts as being on every floor. A goal on another floor is kept
     * only if some swap location leads there. For example, with the user on floor A and a goal on
     * floor B, each swap location whose rtlsOptionsId is B is checked against every swap location
     * on floor A. The goal's position becomes the coordinate of the last matching floor-A
     * location, and if none matches, the goal is dropped.
     */
    private fun filterGoals(): List<PathfindingController.PathfindingGoal<*>> {
        val goalsOnCurrentFloor = allGoals.values
            .filter { it.floorLevelId == null || it.floorLevelId == mapRepository.floorLevelId }

        val goalsOnOtherFloors = allGoals.values
            .filter { it.floorLevelId != null && it.floorLevelId != mapRepository.floorLevelId }
            .map { goal ->
                // The last swap location on this floor that leads to the goal's floor wins
                var swapLocation: List<Double>? = null
                // Every pair is scanned and nothing stops early, which is why the last match
                // overwrites earlier ones.
                mapRepository.mapData.swapLocations
                    ?.filter { it.rtlsOptionsId == goal.floorLevelId && goal.floorLevelId != null }
                    ?.forEach { targetSwapLocation ->
                        mapRepository.currentFloorSwapLocations?.forEach { originSwapLocation ->
                            if (targetSwapLocation.isPointingToAnotherSwapLocation(originSwapLocation.id))
                                swapLocation = originSwapLocation.point?.coordinate
                        }
                    }

                // Only the position changes: index 0 becomes x and index 1 becomes y, while id,
                // data, type and floor are carried over.
                swapLocation?.let {
                    BasePathfindingGoal(
                        goal.id,
                        CoordinateF(it[0].toFloat(), it[1].toFloat()),
                        goal.data,
                        goal.type,
                        goal.floorLevelId
                    )
                }
            }
            .filterNotNull()
            .distinctBy { it.id }

        // Goals on the current floor come first in the list handed to the pathfinder.
        return goalsOnCurrentFloor + goalsOnOtherFloors
    }

    /**
     * Removes the goal from the stored set and from the pathfinder directly, without filtering the
     * goals again.
     */
    override fun removeGoal(id: String, callback: (() -> Unit)?) {
        allGoals.remove(id)
        pathfinder.removeGoal(id) { Handler(context.mainLooper).post { callback?.invoke() } }
    }

    override fun removeGoals(ids: Collection<String>, callback: (() -> Unit)?) {
        try {
            ids.forEach { allGoals.remove(it) }
            pathfinder.removeGoals(ids) { Handler(context.mainLooper).post { callback?.invoke() } }
        } catch (e: Exception) {
        }
    }

    override fun showTail() = setTailLayerVisibility(true)

    override fun showBody() = setBodyLayerVisibility(true)

    override fun showHead() = setHeadLayerVisibility(true)

    override fun hideTail() = setTailLayerVisibility(false)

    override fun hideBody() = setBodyLayerVisibility(false)

    override fun hideHead() = setHeadLayerVisibility(false)


    /**
     * Removes the first sorted goal from allGoals too, so a later filterAndSetGoals does not hand
     * it back to the pathfinder.
     */
    override fun popGoal() {
        try {
            currentGoal?.let { allGoals.remove(it.id) }
            pathfinder.popGoal()
            forceRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * The position used is the override if given, else the last known location, else null. It goes
     * through the same meter-to-pixel and flipY conversion as toPathfinderGoal. Once the
     * pathfinder finishes, the path is redrawn from lastLocation on the main looper before the
     * callback runs.
     */
    override fun forceRefresh(withTSP: Boolean, overridePosition: CoordinateF?, callback: (() -> Unit)?) {
        try {
            val pos = overridePosition?.fromMeterToPixel(converter)
                ?.flipY(converter)
                ?: currentLocation?.fromMeterToPixel(converter)
                    ?.flipY(converter)
            pathfinder.forceRefresh(withTSP, pos) {
                Handler(context.mainLooper).post {
                    lastLocation?.let { drawPath(it) }
                    callback?.invoke()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Checks the stored set, so it can be true for a goal on another floor that was dropped for
     * lacking a swap location.
     */
    override fun hasGoal(): Boolean = allGoals.isNotEmpty()

    /**
     * An identical position returns early without touching the pathfinder. The pathfinder only
     * receives positions while it has a goal, and the map is only updated while the map view is
     * active.
     */
    override fun updateLocation(newLocation: CoordinateF) {
        if (newLocation == currentLocation)
            return

        currentLocation = newLocation
        try {
            if (pathfinder.hasGoal) pathfinder.setUserPosition(
                newLocation.fromMeterToPixel(converter).flipY(converter)
            )
            if (mapRepository.mapViewActive) {
                // Meters are converted to pixels and then to a lng/lat point, the same route
                // onPathUpdated uses for path points.
                updateLocation(newLocation.fromMeterToPixel(converter).fromPixelsToPoint(converter))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * lastLocation is stored before the early return, so later path updates draw from the newest
     * position even while paused. The trigger is checked even when the location has not changed.
     */
    private fun updateLocation(currentLocation: Point) {
        val isLocationSameAsLast = this.lastLocation == currentLocation
        lastLocation = currentLocation

        checkTrigger(currentLocation)

        if (paused || isLocationSameAsLast)
            return

        drawPath(currentLocation)
    }

    /**
     * Measures the distance to the first sorted goal. With a radius of 5, a distance of 4 fires
     * true once, a later 4.5 fires nothing, and 6 fires false. A distance exactly equal to the
     * radius changes nothing.
     */
    private fun checkTrigger(currentLocation: Point) {
        val triggerRadius = this.triggerRadius ?: return
        val goal = sortedGoals.firstOrNull() ?: return
        val point = goal.position
            ?.fromMeterToPixel(converter)
            ?.fromPixelsToPoint(converter)
            ?: return

        val distanceTo = point.distanceTo(currentLocation)
        if (distanceTo < triggerRadius && !triggered) {
            onTrigger?.invoke(true)
            triggered = true
        } else if (distanceTo > triggerRadius && triggered) {
            onTrigger?.invoke(false)
            triggered = false
        }
    }

    /**
     * Snaps the user onto the head and cuts away the part already passed, then prepends the raw
     * location so the line joins the user to the route. For example, with head [A,B,C] and the
     * user near the middle of AB, the snapped point P lies on AB, the slice is [P,B,C] and the
     * drawn head is [user,P,B,C]. A head with fewer than two points is drawn as is.
     */
    private fun drawPath(currentLocation: Point) {
        if (!mapRepository.mapViewActive) return

        val slicedPath = if (currentHead.size >= 2) {
            val currentLocationOnLine = TurfMisc.nearestPointOnLine(
                currentLocation,
                currentHead
            ).geometry() as? Point ?: return
            // When the snapped point is already the last head point, there is nothing left to
            // slice, and the head becomes just [user, end].
            if (currentLocationOnLine != currentHead.last()) {
                TurfMisc.lineSlice(
                    currentLocationOnLine, currentHead.last(),
                    LineString.fromLngLats(currentHead)
                ).coordinates()
            } else listOf(currentLocationOnLine)
        } else {
            currentHead
        }

        val slicesHeadList = listOf(currentLocation) + slicedPath

        val feature = Feature.fromGeometry(LineString.fromLngLats(slicesHeadList))
        mHeadSource.feature(feature)
        // The let yields null only when the head is empty, and then the end circle is cleared.
        if (currentHead.lastOrNull()?.let { mEndSource.feature(Feature.fromGeometry(it)) } == null)
            mEndSource.clear()

        // Body and tail are drawn unchanged; only the head follows the user.
        val bodyFeature = Feature.fromGeometry(LineString.fromLngLats(currentBody))
        mBodySource.feature(bodyFeature)

        val tailFeature = Feature.fromGeometry(LineString.fromLngLats(currentTail))
        mTailSource.feature(tailFeature)
    }

    private fun cutPathLineAtAccuracyRadius(
        currentLocationAsGeoJsonPoint: Point,
        slicedPath: List<Point>,
        currentLocationOnLine: Point
    ): List<Point> {
        return if (slicedPath.size >= 5) {
        val pathAfterFirstThree = slicedPath.drop(3)

        val list = pathAfterFirstThree
            .map { it.toMeterCoordinateF(converter) }

        val currentLoc = currentLocationAsGeoJsonPoint.toMeterCoordinateF(converter)
        val cutDistance = mapRepository.currentMeterAccuracy + 1.5f

        val dy = list[0].y.toDouble() - currentLoc.y
        val dx = list[0].x.toDouble() - currentLoc.x
        val theta = atan2(dy, dx)

        val goalLoc = CoordinateD(
            (cos(theta) * cutDistance) + currentLoc.x,
            (sin(theta) * cutDistance) + currentLoc.y
        )
            .fromMeterToLngLatPoint(converter) // convert back to lng lat

        val nearestOnLine = TurfMisc.nearestPointOnLine(goalLoc, pathAfterFirstThree).geometry() as? Point
            ?: return emptyList()

        if (nearestOnLine != pathAfterFirstThree.last()) {
            TurfMisc.lineSlice(
                nearestOnLine, pathAfterFirstThree.last(),
                LineString.fromLngLats(pathAfterFirstThree)
            ).coordinates()
        } else listOf(currentLocationOnLine)

    } else listOf(currentLocationAsGeoJsonPoint) + slicedPath
    }

    /**
     * Styles a route layer and hides it; visibility is applied separately afterwards. The dash
     * array is [length, gap]. With exponential base 2, the width holds constant from zoom 0 to
     * 7.5, then rises to five times that width at zoom 10. For example, a width of 2 stays 2 up to
     * zoom 7.5 and reaches 10 at zoom 10, staying there beyond.
     */
    private fun setPathStyle(
        lineStyle: MapOptions.LineStyle,
        lineLayer: LineLayer
    ) {
        lineLayer.apply {
            lineCap(lineStyle.lineCap.toMapboxLineCap())
            lineJoin(lineStyle.lineJoin.toMapboxLineJoin())
            lineColor(lineStyle.lineColor)
            lineOpacity(lineStyle.lineOpacity)
            lineDasharray(listOf(lineStyle.lineDashLength, lineStyle.lineDashGap))
            visibility(Visibility.NONE)
            lineWidth(
                Expression.interpolate {
                    exponential {
                        literal(2)
                    }
                    zoom()
                    stop {
                        literal(0.0)
                        literal(lineStyle.lineWidth)
                    }
                    stop {
                        literal(7.5)
                        literal(lineStyle.lineWidth)
                    }
                    stop {
                        literal(10.0)
                        literal(lineStyle.lineWidth * 5)
                    }
                }
            )
        }
    }

    /**
     * The circle's color and opacity fall back to the head line's when lineEndStyle does not set
     * them. The radius is the head line width plus the first-stop value at zoom 7.5, and plus the
     * second-stop value at zoom 10.
     */
    private fun setEndStyle(mapOptions: MapOptions) {
        val pathStyle = mapOptions.pathStyle
        mEndLayer.apply {
            circleColor(
                pathStyle.lineEndStyle?.color ?: pathStyle.head.lineColor
            )

            circleOpacity(
                pathStyle.lineEndStyle?.opacity ?: pathStyle.head.lineOpacity
            )
            circleRadius(
                Expression.interpolate {
                    exponential {
                        literal(2)
                    }
                    zoom()
                    stop {
                        literal(7.5)
                        literal(pathStyle.head.lineWidth + pathStyle.lineEndRadiusZoomInterpolatorMultiplierFirstStop)
                    }
                    stop {
                        literal(10.0)
                        literal(pathStyle.head.lineWidth + pathStyle.lineEndRadiusZoomInterpolatorMultiplierSecondStop)
                    }
                }
            )
        }
    }

    /**
     * Runs on the main thread. The state is HIDDEN only when all three parts are off; any visible
     * part makes it ACTIVE.
     */
    private fun setShowing(showHead: Boolean, showBody: Boolean, showTail: Boolean) {
        appExecutors.mainThread().execute {
            mState = if (!showHead && !showBody && !showTail)
                PathfindingController.State.HIDDEN
            else
                PathfindingController.State.ACTIVE

            setHeadLayerVisibility(showHead)
            setBodyLayerVisibility(showBody)
            setTailLayerVisibility(showTail)
        }
    }

    /**
     * The end circle shares the head's visibility.
     */
    private fun setHeadLayerVisibility(isVisible: Boolean) {
        headVisible = isVisible
        mHeadLayer.visibility(if (isVisible) Visibility.VISIBLE else Visibility.NONE)
        mEndLayer.visibility(if (isVisible) Visibility.VISIBLE else Visibility.NONE)
    }

    private fun setBodyLayerVisibility(isVisible: Boolean) {
        bodyVisible = isVisible
        mBodyLayer.visibility(if (isVisible) Visibility.VISIBLE else Visibility.NONE)
    }

    private fun setTailLayerVisibility(isVisible: Boolean) {
        tailVisible = isVisible
        mTailLayer.visibility(if (isVisible) Visibility.VISIBLE else Visibility.NONE)
    }


    private fun notifyCurrentGoalChanged(goal: PathfindingController.PathfindingGoal<*>?) =
        listeners.forEach { it.onCurrentGoalChange(goal) }

    private fun notifySortedGoalsChanged(goals: List<PathfindingController.PathfindingGoal<*>>) =
        listeners.forEach { it.onSortedGoalChange(goals) }

    private fun notifyGoalsUpdated(goals: List<PathfindingController.PathfindingGoal<*>>) =
        listeners.forEach { it.onPathfinderGoalsUpdated(goals) }


    override fun addListener(listener: PathfindingController.Listener) {
        TT2Log.d("$TAG.addListener : listener = $listener")
        listeners.add(listener)
    }

    override fun removeListener(listener: PathfindingController.Listener) {
        TT2Log.d("$TAG.removeListener : listener = $listener")
        listeners.remove(listener)
    }

    /**
     * Pixel to meter conversion is the reverse of toPathfinderGoal: flip y first, then convert.
     * Types are matched by enum name, so valueOf throws if the name is missing from the other
     * enum.
     */
    private fun toPathfindingGoal(goal: IDomainPathfinder.Goal<*>) = BasePathfindingGoal(
        goal.id,
        goal.position.flipY(converter).fromPixelToMeter(converter),
        goal.data,
        PathfindingController.PathfindingGoal.Type.valueOf(goal.type.name)
    )

    private fun toPathfinderGoal(goal: PathfindingController.PathfindingGoal<*>) = BasePathfinderGoalImpl(
        goal.id,
        goal.position.fromMeterToPixel(converter).flipY(converter),
        goal.data,
        IDomainPathfinder.Goal.Type.valueOf(goal.type.name)
    )

    /**
     * Clears the pathfinder's goals and user position and unregisters this listener; allGoals
     * itself is left as it is.
     */
    override fun onDestroy() {
        TT2Log.d("$TAG.onDestroy()")
        try {
            pathfinder.setGoals(emptyList()) {}
            pathfinder.clearUserPosition()
            pathfinder.removeListener(this)
        } catch (e: Exception) {
            TT2Log.w("$TAG.onDestroy() Exception: ", e)
        } catch (error: Error) {
            TT2Log.w("$TAG.onDestroy() Error: ", error)
        }
    }
}
