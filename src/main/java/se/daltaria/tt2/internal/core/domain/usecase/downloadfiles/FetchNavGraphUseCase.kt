/*
 * Downloads a navigation graph through the floor repository with retries, saves the downloaded
 * data under the options id and converts it into a pathfinder NavGraph. If the url is null, the
 * retried download returns null, or any exception escapes, it loads the graph stored for the same
 * id instead. Only when that is also missing does it throw, carrying the first failure's message.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles

import javax.inject.Inject

import se.tt2.pathfinder.models.NavGraph
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.floordata.NavGraphDTO

internal class FetchNavGraphUseCase @Inject constructor(
    private val floorRepository: FloorRepository
) {

    suspend operator fun invoke(rtlsOptionsId: Long, url: String?): NavGraph =
        try {
            // Thrown inside the try, so a null url goes straight to the local-storage fallback
            // instead of failing the call.
            if (url == null) throw IllegalArgumentException("NavGraph url Can't be null")

            retry(retryMessage = "FetchNavGraphUseCase ") {
                // Saving happens before mapping, so what is stored is the raw DTO that the
                // fallback can map later.
                this.floorRepository
                    .fetchNavGraph(url)
                    ?.also { navGraph ->
                        floorRepository.saveNavGraph(rtlsOptionsId, navGraphDTO = navGraph)
                    }
                    ?.let(this::mapNavGraphDTO)
            }
                ?: throw IllegalStateException("Failed to download and init navGraph: Response null")
        } catch (e: Exception) {
            floorRepository
                .getNavGraphFromLocalStorage(rtlsOptionsId)
                ?.let {
                    TT2Log.d("FetchNavGraphUseCase.init fallback to local storage")
                    mapNavGraphDTO(it)
                }
                ?: throw ExceptionInInitializerError("Failed to download and init navGraph: ${e.localizedMessage}")
        }

    /**
     * Vertices are keyed by id, so a duplicate id keeps the last vertex, and spacing is narrowed
     * with toInt.
     */
    private fun mapNavGraphDTO(navGraphDTO: NavGraphDTO) =
        mutableMapOf<String, NavGraph.Vertex>()
            .also { verticeMap ->
                navGraphDTO.vertices.forEach { verticeDTO ->
                    verticeMap[verticeDTO.id] = NavGraph.Vertex(
                        id = verticeDTO.id,
                        x = verticeDTO.x,
                        y = verticeDTO.y,
                        cost = verticeDTO.cost,
                        neighborCosts = verticeDTO.neighbors
                    )
                }
            }
            .let { verticeMap ->
                NavGraph(
                    spacing = navGraphDTO.spacing.toInt(),
                    numVertices = navGraphDTO.num_vertices,
                    vertices = verticeMap
                )
            }

}
