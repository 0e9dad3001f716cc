/*
 * Carries a basket item error's type and type code, both nullable, with two known code values.
 */
package dk.telvetro.scanandgo.scanner.api.dto

data class BasketItemErrorDto(
    val type: String?,
    val typeCode: String?
) {
    companion object {
        const val TYPE_CODE_UNKNOWN_PRODUCT = "UNKNOWN-PRODUCT"

        const val TYPE_CODE_FORBIDDEN_PRODUCT = "FORBIDDEN-PRODUCT"
    }
}
