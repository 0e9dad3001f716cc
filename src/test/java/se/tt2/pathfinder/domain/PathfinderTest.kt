/*
 * Checks PathProcessor's clean-up of a raw point list, then BasePathfinder's goal ordering on a
 * straight corridor. For the BasePathfinder tests, the listener keeps the latest path it receives.
 * The test calls setGoals and then setUserPosition, and after that it reads currentGoal,
 * sortedGoals and the path head in meters. With 1 pixel per meter, the x values in pixels and in
 * meters are the same numbers.
 */
package se.tt2.pathfinder.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import se.tt2.pathfinder.models.BasePathfinderGoal
import se.tt2.pathfinder.models.IPathfinder
import se.tt2.pathfinder.models.NavGraph
import se.tt2.pathfinder.models.PathfinderCoordinateF

/** The way-finder: goals ordered into a tour, the route split into head, body and tail. */
class PathfinderTest {

    /** A corridor of 11 vertices along y = 0, one metre apart. */
    private fun corridor(): NavGraph {
        // Vertex x links to x − 1 and x + 1 with weight 1. The two end vertices, 0 and 10, each
        // have a single neighbour.
        val vertices = (0..10).associate { x ->
            val neighbours = listOf(x - 1, x + 1).filter { it in 0..10 }.associate { "$it" to 1 }
            "$x" to NavGraph.Vertex("$x", x.toFloat(), 0f, 0, neighbours)
        }
        return NavGraph(1, vertices.size, vertices)
    }

    /**
     * Goals lie on the corridor line y = 0, carry no payload and are all of type TARGET.
     */
    private fun goal(id: String, x: Float) =
        BasePathfinderGoal<Any>(id, PathfinderCoordinateF(x, 0f), null, IPathfinder.Goal.Type.TARGET)

    @Test
    fun processingAppendsTheGoalAndKeepsTheEnds() {
        val path = listOf(PathfinderCoordinateF(0f, 0f), PathfinderCoordinateF(1f, 1f), PathfinderCoordinateF(2f, 0f))
        val target = BasePathfinderGoal<Any>("g", PathfinderCoordinateF(2.5f, 0f), null, IPathfinder.Goal.Type.TARGET)
        // With None, the path stays as it is and the goal's point is appended, so 3 points become
        // 4.
        val plain = PathProcessor.process(path, target, PathProcessor.PathProcess.None, 3)
        assertEquals(path + PathfinderCoordinateF(2.5f, 0f), plain)
        // The smoothing must keep both end points. The middle point (1,1) sits between two points
        // at y = 0, so averaging it with them must pull its y below 1.
        val smooth = PathProcessor.process(path, target, PathProcessor.PathProcess.MASmoothing, 3)
        assertEquals(plain.first(), smooth.first())
        assertEquals(plain.last(), smooth.last())
        // The bump at (1, 1) is flattened by the average with its neighbours.
        assertTrue(smooth[1].y < 1f)
        // When there is no path, the result is empty for any process mode.
        assertTrue(PathProcessor.process(null, target, PathProcessor.PathProcess.Salmon, 3).isEmpty())
    }

    @Test
    fun theNearestGoalComesFirstAndTheRouteReachesIt() {
        // The start and stop positions are the two ends of the corridor, at x = 0 and x = 10.
        val finder = BasePathfinder(
            heightInPixels = 10f, widthInPixels = 11f, pixelsPerMeter = 1f, navGraph = corridor(),
            pathRefreshDistance = 1f, pathProcess = PathProcessor.PathProcess.None,
            startPosition = PathfinderCoordinateF(0f, 0f), stopPosition = PathfinderCoordinateF(10f, 0f)
        )
        var lastPath: IPathfinder.Path? = null
        finder.addListener(object : IPathfinder.Listener {
            override val id = "test"
            override fun onPathUpdated(path: IPathfinder.Path) { lastPath = path }
            override fun onSortedGoalUpdated(goals: List<IPathfinder.Goal<*>>) {}
            override fun onCurrentGoalUpdated(goal: IPathfinder.Goal<*>?) {}
            override fun onGoalsUpdated(goals: List<IPathfinder.Goal<*>>) {}
        })
        // The goals are handed in far-first on purpose. From the user at x = 0, "near" is 3 m away
        // and "far" is 8 m away, so the sort must reverse them.
        finder.setGoals(listOf(goal("far", 8f), goal("near", 3f)))
        finder.setUserPosition(PathfinderCoordinateF(0f, 0f))
        assertEquals("near", finder.currentGoal?.id)
        // Only TARGET goals are compared, because the sorted list also holds other goals, such as
        // "stop", as the next test shows.
        assertEquals(listOf("near", "far"), finder.sortedGoals.filter { it.type == IPathfinder.Goal.Type.TARGET }.map { it.id })
        assertNotNull(lastPath)
        // The head ends at the current goal, so its last point is x = 3.
        assertEquals(3f, lastPath!!.headMeterScale.last().x, 1e-4f)
    }

    @Test
    fun withNoGoalsTheStopIsTheOnlySortedGoal() {
        val finder = BasePathfinder(
            heightInPixels = 10f, widthInPixels = 11f, pixelsPerMeter = 1f, navGraph = corridor(),
            pathRefreshDistance = 1f, pathProcess = PathProcessor.PathProcess.None,
            startPosition = PathfinderCoordinateF(0f, 0f), stopPosition = PathfinderCoordinateF(10f, 0f)
        )
        // No goals were set, so the sorted list is expected to hold only the goal with id "stop".
        finder.setUserPosition(PathfinderCoordinateF(2f, 0f))
        assertEquals(listOf("stop"), finder.sortedGoals.map { it.id })
    }
}
