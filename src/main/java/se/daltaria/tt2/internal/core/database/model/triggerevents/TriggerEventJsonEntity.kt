/*
 * Holds one trigger event as raw JSON text; only requestId is nullable and reassignable.
 */
package se.daltaria.tt2.internal.core.database.model.triggerevents

data class TriggerEventJsonEntity(
    val id: Long,
    val analyticSessionId: String,
    var requestId: String?,
    val floorId: String,
    val eventJson: String
)
