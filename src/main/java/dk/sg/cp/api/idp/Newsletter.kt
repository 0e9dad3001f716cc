/*
 * Holds two optional, mutable fields, de and dk, each defaulting to null.
 */
package dk.sg.cp.api.idp

data class Newsletter(var de: De? = null, var dk: Dk? = null)
