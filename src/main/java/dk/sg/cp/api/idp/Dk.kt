/*
 * A mutable holder for optional Netto, Foetex and Bilka entries, each null by default.
 */
package dk.sg.cp.api.idp

data class Dk(
    var netto : Netto? = null,
    var foetex : Foetex? = null,
    var bilka : Bilka? = null
)
