/*
 * Exception reporting that a user does not exist; a null userId is printed as "null".
 */
package com.belbebex.mobileconsents.core.utils

internal class UserNotFoundException(userId: String?) : Exception("User: $userId doesn't exist")
