/*
 * Builds small navigation graphs by hand and checks the vertex path that the path finder returns
 * between two points in pixel coordinates. Two tests compare one 3×3 grid, once with a free centre
 * vertex and once with a centre vertex that costs 100 to pass. A third test reuses one finder for
 * three queries toward the same goal and checks that the query made last still gets the cheapest
 * route.
 */
package se.tt2.pathfinder.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import se.tt2.pathfinder.models.NavGraph
import se.tt2.pathfinder.models.PathfinderCoordinateF

/** Way-finding over the navigation graph: the cheapest path between the vertices nearest two points. */
class DjikstrasOptimizedTest {

    /** A 3×3 grid (spacing 1) whose centre vertex is very expensive to pass. */
    private fun grid(centreCost: Int): NavGraph {
        // Vertices are keyed by "x,y", so each id matches the vertex's grid position.
        val vertices = HashMap<String, NavGraph.Vertex>()
        fun id(x: Int, y: Int) = "$x,$y"
        for (x in 0..2) for (y in 0..2) {
            val neighbours = HashMap<String, Int>()
            // Only the four straight neighbours are linked, each edge with weight 1. Links that
            // would leave 0..2 are dropped, so a corner vertex has 2 neighbours and the centre
            // vertex has 4.
            for ((dx, dy) in listOf(1 to 0, -1 to 0, 0 to 1, 0 to -1)) {
                val nx = x + dx
                val ny = y + dy
                if (nx in 0..2 && ny in 0..2) neighbours[id(nx, ny)] = 1
            }
            // The centre vertex is the only one with a cost; every other vertex costs 0 to pass.
            val cost = if (x == 1 && y == 1) centreCost else 0
            vertices[id(x, y)] = NavGraph.Vertex(id(x, y), x.toFloat(), y.toFloat(), cost, neighbours)
        }
        return NavGraph(1, vertices.size, vertices)
    }

    @Test
    fun goesStraightThroughWhenTheMiddleIsCheap() {
        // With the centre vertex free, the straight route (0,1) → (1,1) → (2,1) takes 2 edges, so
        // exactly those three points are expected.
        val path = DjikstrasOptimized(grid(0)).getPixelScalePath(PathfinderCoordinateF(0f, 1f), PathfinderCoordinateF(2f, 1f))
        assertNotNull(path)
        assertEquals(listOf(PathfinderCoordinateF(0f, 1f), PathfinderCoordinateF(1f, 1f), PathfinderCoordinateF(2f, 1f)), path)
    }

    @Test
    fun goesAroundAnExpensiveVertex() {
        // With the centre vertex at 100, a detour such as (0,1) → (0,0) → (1,0) → (2,0) → (2,1)
        // costs 4 and is cheaper, which gives 5 points.
        val path = DjikstrasOptimized(grid(100)).getPixelScalePath(PathfinderCoordinateF(0f, 1f), PathfinderCoordinateF(2f, 1f))!!
        assertEquals(5, path.size)
        assertEquals(PathfinderCoordinateF(0f, 1f), path.first())
        assertEquals(PathfinderCoordinateF(2f, 1f), path.last())
        assertEquals(false, path.contains(PathfinderCoordinateF(1f, 1f)))
    }

    @Test
    fun laterQueriesTowardTheSameGoalStayShortest() {
        // Goal g; e is 1 from it and p 2, but s is 10 from e and only 1 from p.
        fun v(id: String, x: Float, y: Float, vararg n: Pair<String, Int>) = id to NavGraph.Vertex(id, x, y, 0, mapOf(*n))
        // From s, the route through e costs 10 + 1 = 11 and the route through p costs 1 + 2 = 3,
        // so the path through p is the one expected.
        val graph = NavGraph(1, 4, mapOf(
            v("g", 0f, 0f, "e" to 1, "p" to 2), v("e", 1f, 0f, "g" to 1, "s" to 10),
            v("p", 0f, 1f, "g" to 2, "s" to 1), v("s", 1f, 1f, "e" to 10, "p" to 1)))
        val g = PathfinderCoordinateF(0f, 0f)
        val e = PathfinderCoordinateF(1f, 0f)
        val p = PathfinderCoordinateF(0f, 1f)
        val s = PathfinderCoordinateF(1f, 1f)
        val finder = DjikstrasOptimized(graph)
        // When the start and the goal are the same vertex, the path is that single point.
        assertEquals(listOf(g), finder.getPixelScalePath(g, g))
        assertEquals(listOf(e, g), finder.getPixelScalePath(e, g))
        assertEquals(listOf(s, p, g), finder.getPixelScalePath(s, g))
    }
}
