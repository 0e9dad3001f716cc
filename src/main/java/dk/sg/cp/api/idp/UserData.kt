/*
 * Wraps an optional, read-only Preferences, so reaching newsletter values needs a null check at
 * each level.
 */
package dk.sg.cp.api.idp

data class UserData(val preferences: Preferences? = null)
