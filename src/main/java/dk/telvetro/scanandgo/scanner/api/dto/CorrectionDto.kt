/*
 * Pairs a correction type string with its new price as a Long.
 */
package dk.telvetro.scanandgo.scanner.api.dto

data class CorrectionDto(
    val correctionType: String,
    val newPrice: Long
) {
    companion object {
        const val FIXED_UNIT_PRICE_CORRECTION_TYPE = "fixedunitprice"
    }

}
