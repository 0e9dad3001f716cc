/*
 * Activates a store session by asking the session manager to validate it for the given store id,
 * suspending until validation ends.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store

import javax.inject.Inject

import se.daltaria.tt2.internal.manager.session.SessionManager

internal class ActivateSessionUseCase @Inject constructor(
    private val sessionManager: SessionManager
) {
    suspend operator fun invoke(storeId: Long) {
        sessionManager.validateSession(storeId)
    }
}
