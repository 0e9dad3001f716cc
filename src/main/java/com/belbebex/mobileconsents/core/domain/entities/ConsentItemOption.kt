/*
 * Pairs a consent item's id with its accepted flag.
 */
package com.belbebex.mobileconsents.core.domain.entities

internal data class ConsentItemOption(
    val consentItemId: Long,
    val accepted: Boolean
)
