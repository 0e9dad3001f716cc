/*
 * Per-discount usage: how many times applied and the discount amount.
 */
package dk.telvetro.scanandgo.scanner.api.dto

data class UsedDiscountDto(
    val name: String? = null,
    val count: Int,
    val discount: Float,
)
