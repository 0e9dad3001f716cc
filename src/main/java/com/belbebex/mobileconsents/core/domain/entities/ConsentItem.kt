/*
 * Immutable consent record holding its numeric and universal ids, display texts, category, and
 * required and accepted flags.
 */
package com.belbebex.mobileconsents.core.domain.entities

internal data class ConsentItem(
    val id: Long,
    val universalId: String,
    val title: String,
    val description: String,
    val required: Boolean,
    val type: ConsentType,
    val accepted: Boolean,
)
