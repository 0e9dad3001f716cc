/*
 * Maps category strings to consent types, with CUSTOM as the fallback.
 */
package com.belbebex.mobileconsents.core.domain.entities

internal enum class ConsentType(val type: String) {
    STATISTICS("statistical"),
    PRIVACY_POLICY("privacy policy"),
    NECESSARY("necessary"),
    MARKETING("marketing"),
    FUNCTIONAL("functional"),
    CUSTOM("custom");

    companion object {
        fun fromString(value: String): ConsentType {
            // Matching is exact and case-sensitive: "marketing" gives MARKETING, while "Marketing"
            // or any unlisted string gives CUSTOM.
            return entries.firstOrNull { it.type == value } ?: CUSTOM
        }
    }
}
