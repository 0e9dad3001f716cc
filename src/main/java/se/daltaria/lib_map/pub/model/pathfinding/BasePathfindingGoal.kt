/*
 * Holds one pathfinding goal, with its type defaulting to TARGET. Equality and hashing use only
 * the id, so goals that share an id count as one in sets and maps.
 */
package se.daltaria.lib_map.pub.model.pathfinding

import se.daltaria.tt2_domain.map.PathfindingController
import se.daltaria.tt2_domain.model.generic.CoordinateF

class BasePathfindingGoal<T>(
    override val id: String,
    override val position: CoordinateF,
    override val data: T,
    override val type: PathfindingController.PathfindingGoal.Type = PathfindingController.PathfindingGoal.Type.TARGET,
    override val floorLevelId: Long? = null
) : PathfindingController.PathfindingGoal<T> {

    override fun equals(other: Any?): Boolean {
        // Any other class compares unequal, even with the same id, including other PathfindingGoal
        // implementations.
        val otherGoal = other as? BasePathfindingGoal<*>
        return otherGoal?.let {
            it.id == id
        } ?: false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
