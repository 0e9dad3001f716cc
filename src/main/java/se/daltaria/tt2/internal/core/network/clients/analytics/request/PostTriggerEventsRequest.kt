/*
 * Holds trigger event DTOs grouped under string keys as one request body.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics.request

import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO

data class PostTriggerEventsRequest(
    val triggerGrps: Map<String, List<AnalyticsTriggerEventDTO>>,
)
