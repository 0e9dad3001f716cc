package se.daltaria.tt2.pub.positionkit.settings

/**
 * Settings used by pathfinder.
 *
 * [pathSmoother]        Selects the smoothing post-process of the path, or none.
 *
 * [windowSize]          Depending on the path smoother, this is the number of nodes looked at to smooth the path.
 *
 * [pathRefreshDistance] The distance used to refresh the path.
 *                       Default is 100.
 */
data class PathfinderSettings(
    val pathSmoother: Smoother = Smoother.MASmoothing,
    val windowSize: Int = 3,
    val pathRefreshDistance: Float = 100f
) {
    /**
     * Post-process applied to a found path. With None, the path is used unsmoothed and windowSize
     * plays no part.
     */
    enum class Smoother {
        None,
        Salmon,
        MASmoothing
    }
}
