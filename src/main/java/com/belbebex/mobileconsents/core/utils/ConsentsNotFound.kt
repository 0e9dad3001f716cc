/*
 * Exception whose message embeds userId; a null userId appears as the literal text "null".
 */
package com.belbebex.mobileconsents.core.utils

internal class ConsentsNotFound(userId: String?) : Exception("Consents not found for user: $userId")
