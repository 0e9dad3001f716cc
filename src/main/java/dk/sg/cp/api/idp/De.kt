/*
 * A mutable holder for one optional Netto entry, which is null by default.
 */
package dk.sg.cp.api.idp

data class De(
    var netto : Netto? = null
)
