/*
 * Holds Android-specific flags read from JSON, and unknown keys are ignored rather than failing
 * the parse.
 */
package dk.telvetro.scanandgo.api.heimdal

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AndroidConfig(
    val isDeadSwitchOn: Boolean = false,
    val isBasketControlFeatureOn: Boolean = false,
    @JsonProperty("enableTT2")
    val enableTT2: Boolean = true,
    @JsonProperty("allowAddingCardsThroughSDK")
    val allowAddingCardsThroughSdk: Boolean = false,
    val enableGoogleAnalytics: Boolean = false,
    val wifiPopUpLatencyThreshold: Int? = null
)
