package se.daltaria.tt2.internal.controllers.analytics

import kotlinx.coroutines.flow.FlowCollector
import se.daltaria.tt2_domain.datasource.remote.api.NetworkResult

/**
 * Collects the stop visit results; neither failures nor successes need handling.
 */
internal object StopVisitCollector : FlowCollector<NetworkResult<String>> {
    /**
     * Both branches are empty, so every emitted value is consumed without side effects.
     */
    override suspend fun emit(value: NetworkResult<String>) {
        if (value is NetworkResult.Failure) {
        } else if (value is NetworkResult.Success) {
        }
    }
}
