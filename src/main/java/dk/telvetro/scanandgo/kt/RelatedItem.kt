/*
 * Holds one line item's barcode, quantity, name and price amounts, and can be built from a
 * ProductObjectDto.
 */
package dk.telvetro.scanandgo.kt

import dk.telvetro.scanandgo.scanner.api.dto.ProductObjectDto

data class RelatedItem(
    var pk: Long = 0,
    var barcode: String = "",
    var qty: Int = 0,
    var name: String = "",
    var unitPrice: Long = 0,
    var unitPriceWithoutDiscount: Long = 0,
    var tax: Long = 0,
    var totalPrice: Long = 0,
    var totalPriceWithoutDiscount: Long = 0,
    var refundQty: Int = 0

) {

    /**
     * A null barcode or name becomes an empty string, quantity is converted with toInt, and pk,
     * tax and refundQty stay zero.
     */
    constructor(api: ProductObjectDto) : this() {
        this.barcode = api.barcode ?: ""
        this.qty = api.quantity.toInt()
        this.name = api.name ?: ""
        this.unitPrice = api.unitPriceAfterVikingDiscount
        this.unitPriceWithoutDiscount = api.unitPriceWithoutDiscount
        this.totalPrice = api.totalPrice
        this.totalPriceWithoutDiscount = api.totalPriceWithoutDiscount
            }
}
