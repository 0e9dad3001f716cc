package se.tt2.pathfinder.domain

import se.tt2.pathfinder.models.IPathfinder
import se.tt2.pathfinder.models.PathfinderCoordinateF

/**
 * Post-processing of a path the graph search found. The graph path runs between the vertices
 * nearest the two ends, so the goal's exact position is appended when it differs from the last
 * vertex; then the path is smoothed as [PathProcess] says.
 */
object PathProcessor {

    enum class PathProcess {
        /** The graph path as it is. */
        None,

        /** Corner cutting (Chaikin): each corner is replaced by points a quarter along its two edges. */
        Salmon,

        /** Moving average of the interior points over a window; the ends stay where they are. */
        MASmoothing
    }

    fun process(
        path: List<PathfinderCoordinateF>?,
        goal: IPathfinder.Goal<out Any>,
        pathProcess: PathProcess,
        windowSize: Int
    ): List<PathfinderCoordinateF> {
        if (path.isNullOrEmpty()) return emptyList()
        val full = if (path.last() != goal.position) path + goal.position else path
        return when (pathProcess) {
            PathProcess.None -> full
            PathProcess.Salmon -> cutCorners(full)
            PathProcess.MASmoothing -> movingAverage(full, windowSize)
        }
    }

    private fun cutCorners(points: List<PathfinderCoordinateF>): List<PathfinderCoordinateF> {
        if (points.size < 3) return points
        val out = ArrayList<PathfinderCoordinateF>()
        out.add(points.first())
        for (i in 0 until points.size - 1) {
            val a = points[i]
            val b = points[i + 1]
            if (i > 0) out.add(PathfinderCoordinateF(0.75f * a.x + 0.25f * b.x, 0.75f * a.y + 0.25f * b.y))
            if (i < points.size - 2) out.add(PathfinderCoordinateF(0.25f * a.x + 0.75f * b.x, 0.25f * a.y + 0.75f * b.y))
        }
        out.add(points.last())
        return out
    }

    private fun movingAverage(points: List<PathfinderCoordinateF>, windowSize: Int): List<PathfinderCoordinateF> {
        val half = (windowSize.coerceAtLeast(1) - 1) / 2
        if (half == 0 || points.size < 3) return points
        return points.indices.map { i ->
            if (i == 0 || i == points.size - 1) points[i] else {
                val from = (i - half).coerceAtLeast(0)
                val to = (i + half).coerceAtMost(points.size - 1)
                val window = points.subList(from, to + 1)
                PathfinderCoordinateF(window.map { it.x }.average().toFloat(), window.map { it.y }.average().toFloat())
            }
        }
    }
}
