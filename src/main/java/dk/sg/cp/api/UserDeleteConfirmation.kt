package dk.sg.cp.api

/**
 * Successful deletion
 */

data class UserDeleteConfirmation(val success: Boolean = false)
