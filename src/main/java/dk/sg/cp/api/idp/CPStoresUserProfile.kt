/*
 * A mutable holder for one optional CPStoresUserData, which starts as null.
 */
package dk.sg.cp.api.idp

data class CPStoresUserProfile(
    var userData : CPStoresUserData? = null
)
