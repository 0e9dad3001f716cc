/*
 * Serializable model holding Targets entries keyed by string, plus one android Platform.
 */
package se.daltaria.tt2_domain.model.velocitymodel

import kotlinx.serialization.Serializable

@Serializable
data class MLCatalog(
    val targets: Map<String, Targets>,
    val android: Platform
)
