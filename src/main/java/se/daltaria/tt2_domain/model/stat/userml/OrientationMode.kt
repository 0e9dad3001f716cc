/*
 * Serializable record grouping a list of personal ML data entries under one type string.
 */
package se.daltaria.tt2_domain.model.stat.userml

import kotlinx.serialization.Serializable

@Serializable
data class OrientationMode(
    val personalMLData: List<PersonalMLDataDTO>,
    val type: String,
)
