package com.belbebex.mobileconsents.sdk.ui

/**
 * A consent item as the app sees it after the user answered the privacy popup.
 */
data class UIConsentItem(
    val id: Long,
    val universalId: String,
    val title: String,
    val description: String,
    val required: Boolean,
    val type: UIConsentType,
    val accepted: Boolean,
)

/** The purpose of a consent item, one per consent type of the SDK. */
enum class UIConsentType { STATISTICS, PRIVACY_POLICY, NECESSARY, MARKETING, FUNCTIONAL, CUSTOM }
