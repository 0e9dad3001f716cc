/*
 * Wraps an optional, mutable customerprogram that is null unless a value is given.
 */
package dk.sg.cp.api.idp

data class Foetex(var customerprogram: Customerprogram? = null)
