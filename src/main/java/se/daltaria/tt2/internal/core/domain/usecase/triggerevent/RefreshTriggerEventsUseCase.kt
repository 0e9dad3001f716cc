/*
 * Resets the internal trigger event controller, logging and swallowing any failure so that the
 * caller never sees an exception.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent

import se.daltaria.tt2.internal.controllers.triggerevents.InternalTriggerEventController
import se.daltaria.tt2.internal.core.common.extensions.asTT2NetworkException
import se.daltaria.tt2.internal.core.common.utils.TT2Log

class RefreshTriggerEventsUseCase(private val triggerEventController: InternalTriggerEventController) {
    suspend operator fun invoke() {
        // The failure is converted to a network exception only for the log message. Nothing is
        // rethrown or returned.
        kotlin.runCatching {
            triggerEventController.reset()
        }.onFailure { failure ->
            TT2Log.d("FetchTriggerEventsUseCase failed, trigger events not loaded: ${failure.asTT2NetworkException()} ")
        }
    }
}
