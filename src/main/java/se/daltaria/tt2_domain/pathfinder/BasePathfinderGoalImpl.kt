/*
 * Generic pathfinder goal that carries a position, payload and role, identified by its id.
 */
package se.daltaria.tt2_domain.pathfinder

import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder.Goal

class BasePathfinderGoalImpl<T>(
    override val id: String,
    override val position: CoordinateF,
    override val data: T,
    override val type: Goal.Type,
) : Goal<T> {
    /**
     * Equality and hash use only the id, so two goals sharing an id match even when position, data
     * or type differ.
     */
    override fun equals(other: Any?): Boolean = (other as? BasePathfinderGoalImpl<*>)?.id == this.id

    override fun hashCode() = this.id.hashCode()
}
