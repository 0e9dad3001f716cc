/*
 * A mutable holder for one optional UserData, which starts as null.
 */
package dk.sg.cp.api.idp

data class CPUserProfile(
    var userData : UserData? = null
)
