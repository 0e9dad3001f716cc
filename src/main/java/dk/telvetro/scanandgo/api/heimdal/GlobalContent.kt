/*
 * Jackson maps JSON onto three optional links; unknown fields are ignored, and absent links stay
 * null.
 */
package dk.telvetro.scanandgo.api.heimdal

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class GlobalContent(
    val supportLink: String? = null,
    val privacyPolicyLink: String? = null,
    val termsAndConditionsLink: String? = null
)
