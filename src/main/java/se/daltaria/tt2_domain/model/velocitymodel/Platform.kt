/*
 * Groups three string-keyed maps of model version objects into one kotlinx-serializable value.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

@Serializable
data class Platform(
    val mlModels: Map<String, MLVersionV2>,
    val nlModels: Map<String,NLVersion>,
    val mcModels: Map<String,MCVersion>
)
