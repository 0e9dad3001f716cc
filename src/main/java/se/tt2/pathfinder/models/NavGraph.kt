/*
 * Stores a serializable navigation graph whose vertices, keyed by id, carry a position, a cost and
 * edge costs to neighbors. Lookups return null for unknown ids, closestVertex snaps a point to a
 * vertex, and dispose empties the map so later lookups find nothing.
 */
package se.tt2.pathfinder.models

import kotlinx.serialization.Serializable
import se.tt2.pathfinder.extensions.distanceTo

@Serializable
class NavGraph(
  val spacing: Int,
  val numVertices: Int,
  private var vertices: Map<String, Vertex>
) {
  @Serializable
  data class Vertex(
    val id: String,
    val x: Float,
    val y: Float,
    val cost: Int,
    val neighborCosts: Map<String, Int>
  ) {

    override fun equals(other: Any?): Boolean {
      if (other !is Vertex) return false
      return id == other.id
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + x.hashCode()
      result = 31 * result + y.hashCode()
      result = 31 * result + cost
      result = 31 * result + neighborCosts.hashCode()
      return result
    }

    val coordinate get() = PathfinderCoordinateF(x, y)

    fun getCostTo(vertex: Vertex): Int? = getCostToId(vertex.id)
    fun getCostToId(id: String) = neighborCosts[id]
  }

  fun getVertex(id: String): Vertex? = vertices[id]

  /**
   * Null if the source vertex is unknown or has no edge to the target.
   */
  fun getCost(fromVertexId: String, toVertexId: String) = vertices[fromVertexId]?.getCostToId(toVertexId)

  fun closestVertex(point: PathfinderCoordinateF): Vertex? {
    var closestVertex: Vertex? = null
    var distanceToClosest = Float.MAX_VALUE
    // Map order decides: the first vertex under the threshold returns at once even if a later one
    // is nearer; spacing/2 is integer division, so spacing 5 gives 2.
    vertices.forEach { (_, v) ->
      val distanceToV = point.distanceTo(v.coordinate)
      // A vertex within half the grid spacing is close enough to return at once
      if (distanceToV < spacing/2) {
        return v
      }
      if (distanceToV < distanceToClosest) {
        closestVertex = v
        distanceToClosest = distanceToV.toFloat()
      }
    }
    return closestVertex
  }

  fun dispose() {
    vertices = emptyMap()
  }

  override fun toString(): String {
    return "{ $spacing, $numVertices, ${vertices.size} }"
  }
}
