/*
 * Holds an optional, mutable Newsletter that defaults to null and can be set after construction.
 */
package dk.sg.cp.api.idp

data class Preferences(var newsletter: Newsletter? = null)
