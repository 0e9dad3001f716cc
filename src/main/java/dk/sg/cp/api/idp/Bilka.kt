/*
 * Holds an optional Customerprogram record, which is null until it is set.
 */
package dk.sg.cp.api.idp

data class Bilka(
    var customerprogram : Customerprogram? = null
)
