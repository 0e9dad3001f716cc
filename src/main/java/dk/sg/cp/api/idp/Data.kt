/*
 * Carries an optional Favorites value, which is null by default.
 */
package dk.sg.cp.api.idp

data class Data(
    val favorites : Favorites?=null,
)
