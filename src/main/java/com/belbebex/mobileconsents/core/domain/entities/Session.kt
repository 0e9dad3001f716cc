/*
 * Identifies a session by id; userId is nullable, so a session can exist without a user.
 */
package com.belbebex.mobileconsents.core.domain.entities

internal data class Session(
    val id: String,
    val userId: String?,
)
