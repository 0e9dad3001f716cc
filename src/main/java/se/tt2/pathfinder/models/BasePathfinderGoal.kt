package se.tt2.pathfinder.models

open class BasePathfinderGoal<out T>(override val id: String, override val position: PathfinderCoordinateF, override val data: T?, override val type: IPathfinder.Goal.Type) : IPathfinder.Goal<T>{

  override fun equals(other: Any?): Boolean {
    // Equality looks only at id, while hashCode also mixes position, data and type, so two equal
    // goals can hash differently.
    if (other !is BasePathfinderGoal<*>) return false
    return id == other.id
  }

  override fun hashCode(): Int =
    ((id.hashCode() * 31 + position.hashCode()) * 31 + (data?.hashCode() ?: 0)) * 31 + type.hashCode()
}
