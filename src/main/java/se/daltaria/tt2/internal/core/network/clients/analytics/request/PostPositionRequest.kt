/*
 * Wraps recorded positions, grouped under string keys, into a request body of plain x, y and
 * timestamp values.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics.request

import se.daltaria.tt2_domain.model.stat.RecordedPosition

data class PostPositionRequest(
    val positionGrps: Map<String, List<PositionDTO>>,
) {

    data class PositionDTO(
        val x: Float,
        val y: Float,
        val timestamp: String,
    )

    companion object {
        fun fromMap(collection: Map<String, List<RecordedPosition>>): PostPositionRequest {
            // mapValues keeps every key and its order; an empty list stays an empty list, and an
            // empty map gives a request with no groups.
            val dtoMap = collection.mapValues { (_, positions) ->
                positions.map {
                    // Each position becomes one DTO holding just its x, y and timestamp, in the
                    // same order as the input list.
                    PositionDTO(
                        x = it.x,
                        y = it.y,
                        timestamp = it.timestamp,
                    )
                }
            }

            return PostPositionRequest(dtoMap)
        }
    }

}
