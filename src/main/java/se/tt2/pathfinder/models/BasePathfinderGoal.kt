package se.tt2.pathfinder.models

open class BasePathfinderGoal<out T>(override val id: String, override val position: PathfinderCoordinateF, override val data: T?, override val type: IPathfinder.Goal.Type) : IPathfinder.Goal<T>{

  override fun equals(other: Any?): Boolean {
    // Equality and hashCode look only at id, so two equal
    // goals always hash alike.
    if (other !is BasePathfinderGoal<*>) return false
    return id == other.id
  }

  override fun hashCode(): Int =
    id.hashCode()
}
