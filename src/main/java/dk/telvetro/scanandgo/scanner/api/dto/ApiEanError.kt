/*
 * EAN entry with scanned and maximum quantities; all fields default null.
 */
package dk.telvetro.scanandgo.scanner.api.dto

data class ApiEanError (
    val ean : String? = null,
    val name : String? = null,
    val scannedQuantity : Int? = null,
    val maxQuantity : Int?= null
)
