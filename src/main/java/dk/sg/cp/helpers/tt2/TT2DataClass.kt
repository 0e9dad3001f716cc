package dk.sg.cp.helpers.tt2

import dk.sg.cp.api.algolia.ProductInfo

/**
 * State handed between the screens of in-store navigation: the product being looked for, whether
 * the position was synced by QR code, and whether lists must reload their store-dependent parts.
 */
object TT2DataClass {
    lateinit var currentProductInfo: ProductInfo

    @Volatile
    var isQRScanned: Boolean = false

    @Volatile
    var shouldReloadList: Boolean = false
}
