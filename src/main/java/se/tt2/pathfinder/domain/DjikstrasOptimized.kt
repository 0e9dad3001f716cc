package se.tt2.pathfinder.domain

import se.tt2.pathfinder.models.NavGraph
import se.tt2.pathfinder.models.PathfinderCoordinateF
import se.tt2.pathfinder.models.PriorityQueueUsingSinglyLinkedList

/**
 * Runs a shortest-path search backwards from the goal vertex and keeps the search state between
 * calls, so repeated queries toward the same goal can reuse already expanded vertices.
 */
class DjikstrasOptimized(
    graph: NavGraph
) {
    companion object

    /**
     * Search state rooted at one goal: cameFrom points each reached vertex one step closer to the
     * goal, and the goal itself maps to null.
     */
    class OldNodeGraph(
        goal: NavGraph.Vertex,
        currentGoal: String,
    ) {

        var goalId: String = ""

        var frontier: PriorityQueueUsingSinglyLinkedList<NavGraph.Vertex>? = PriorityQueueUsingSinglyLinkedList()
        val cameFrom = mutableMapOf<String, NavGraph.Vertex?>()
        val costSoFar = mutableMapOf<String, Int?>()
        // Vertices popped and expanded; only their cameFrom entries are final.
        val settled = mutableSetOf<String>()

        init {
            frontier?.push(goal, 0)
            cameFrom[goal.id] = null
            costSoFar[goal.id] = 0
            this.goalId = currentGoal
        }

        fun dispose() {
            frontier?.dispose()
            frontier = null
            cameFrom.clear()
            costSoFar.clear()
            settled.clear()
        }
    }

    private var navGraph: NavGraph? = graph
    var currentGoalGraph: OldNodeGraph? = null

    fun getPixelScalePath(from: PathfinderCoordinateF, to: PathfinderCoordinateF): List<PathfinderCoordinateF>? {
        val path = mutableListOf<NavGraph.Vertex>()
        val graph = this.navGraph ?: return null

        // Find locations on graph
        val start = graph.closestVertex(from)
        val goal = graph.closestVertex(to)

        // If we don't have a start or goal vertex, log the error and return an empty path
        if (start == null || goal == null) {
            println("DjikstrasOptimized: ERROR - Could not find start/end location on graph, start: $start, goal: $goal")
            return emptyList()
        }

        // Determine if we are creating a new set of nodes, or continuing to path to the current goal.
        // The search state is reused while the goal stays the same,
        // otherwise a new one is generated.
        //
        val goalGraph = this.currentGoalGraph?.let {
            if (it.goalId != goal.id) {
                it.dispose()
                OldNodeGraph(
                    goal,
                    goal.id
                )
            } else {
                it
            }
        } ?: run {
            OldNodeGraph(
                goal,
                goal.id
            )
        }
        this.currentGoalGraph = goalGraph

        // Expand the search from the goal until the start is reached
        if(!goalGraph.settled.contains(start.id)) {
            while(goalGraph.frontier?.isNotEmpty() == true) {
                val current = goalGraph.frontier?.pop()
                current?.let { goalGraph.settled.add(it.id) }

                for (neighborId in current?.neighborCosts?.keys ?: listOf()) {
                    val toVertex = requireNotNull(graph.getVertex(neighborId))
                    goalGraph.costSoFar[current!!.id]
                    // Edge cost plus the entered vertex's own cost; missing costs count as zero.
                    val toCost = (goalGraph.costSoFar[current!!.id] ?: 0) + (current!!.getCostTo(toVertex) ?: 0) + toVertex.cost
                    if (!goalGraph.costSoFar.contains(toVertex.id) || toCost < (goalGraph.costSoFar[toVertex.id] ?: 0)) {
                        goalGraph.costSoFar[toVertex.id] = toCost
                        goalGraph.frontier?.push(toVertex, toCost)
                        goalGraph.cameFrom[toVertex.id] = current
                    }
                }
                // Stopping once the start is popped and expanded leaves the rest of the frontier
                // intact for later calls with the same goal.
                if(current == start) {
                    break
                }
            }
            // Only the goal entry exists, so nothing was expanded from it and no path can be
            // built.
            if(goalGraph.cameFrom.size == 1) {
                return null
            }
        }

        // currentGoalGraph was assigned just above, so this branch is always taken and the path
        // runs from start toward goal.
        if(currentGoalGraph != null) {
            val cameFrom = goalGraph.cameFrom

            var current = start

            while (current != goal) {
                path.add(current!!)
                // A missing predecessor jumps straight to the goal, so the loop always ends.
                current = cameFrom[current.id] ?: goal
            }
            path.add(goal)

        } else {
            val cameFrom = goalGraph.cameFrom
            var current = goal
            while (current != start) {
                path.add(current!!)
                current = cameFrom[current.id] ?: start
            }
            path.add(start)
            path.reverse()
        }

        // The result is ordered from start to goal.
        return path.map { it.coordinate }
    }

    fun resetHistory() {
        currentGoalGraph?.dispose()
        currentGoalGraph = null
    }

    fun dispose() {
        resetHistory()
        navGraph?.dispose()
        navGraph = null
    }
}
