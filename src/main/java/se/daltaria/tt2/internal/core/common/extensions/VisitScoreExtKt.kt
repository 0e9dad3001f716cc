package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.model.analytics.VisitScore
import se.daltaria.tt2.internal.core.network.clients.analytics.request.EditVisitScoreRequest

/** Transforms an internal VisitScore object to the visitScore request type */
public fun VisitScore.toRequest(): EditVisitScoreRequest {
    // The field isAccepted maps to the request field accepted; score and timestamp are passed
    // through as they are.
    return EditVisitScoreRequest(
        score = score,
        hasAcceptedScore = isAccepted,
        timestamp = timestamp,
    )
}
