/*
 * Loads trigger events from the store repository as a flow that emits one NetworkResult each time
 * it is collected. On success the converted events are also cached in the repository, and on any
 * failure the cache is left as it was.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import se.daltaria.tt2.internal.core.common.extensions.asTT2NetworkException
import se.daltaria.tt2.internal.core.common.extensions.toTriggerEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2_domain.datasource.remote.api.NetworkResult
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

internal class FetchTriggerEventsUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {

    suspend operator fun invoke(): Flow<NetworkResult<List<TriggerEvent>>> = flow {
        emit(kotlin.runCatching {
            // The fetch runs inside the retry helper with a count of 3. Only a throw that escapes
            // the helper reaches getOrElse.
            val triggerEvents = retry(
                3,
                retryMessage = "FetchTriggerEventsUseCase",
            ) {
                storeRepository.fetchTriggerEvents()
            }
            val events = triggerEvents
                .mapNotNull { it.toTriggerEvent() }
            TT2Log.d("FetchTriggerEventsUseCase success: $events")
            storeRepository.triggerEvents = events
            NetworkResult.Success(events)
        }.getOrElse { failure ->
            TT2Log.d("FetchTriggerEventsUseCase failed, trigger events not loaded: ${failure.asTT2NetworkException()} ")
            NetworkResult.Failure(failure.asTT2NetworkException())
        })
    }
}
