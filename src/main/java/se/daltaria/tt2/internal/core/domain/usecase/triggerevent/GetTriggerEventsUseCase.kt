/*
 * Returns the cached trigger events, each tagged with the source CENTRAL.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

internal class GetTriggerEventsUseCase @Inject constructor(
    private val storeRepository: StoreRepository,
    private val floorRepository: FloorRepository,
) {
    operator fun invoke(): List<TriggerEvent> {
        return storeRepository.triggerEvents.map {
            // This writes into each cached event's own tag map, so the repository's events keep
            // the tag. The returned list holds the same objects.
            it.tags[TriggerEvent.defaultTags.source] = "CENTRAL"
            it
        }
    }
}
