/*
 * Discount price display kinds, each paired with its string code.
 */
package dk.sg.cp

enum class DiscountPriceType(val code: String) {
    PRICE_FOR_AMOUNT("price_for_amount"), PRICE("price"), PRICE_WITHOUT_LABEL("price_without_label")
}
