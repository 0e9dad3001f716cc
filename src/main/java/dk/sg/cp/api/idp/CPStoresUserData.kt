/*
 * Wraps an optional Data payload, which is null when it is absent.
 */
package dk.sg.cp.api.idp

data class CPStoresUserData(
    val data : Data? = null
)
