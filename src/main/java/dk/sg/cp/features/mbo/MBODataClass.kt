/*
 * Holds the most-bought-offer products and the current offer as shared companion state. MBOObjects
 * copies the list on both read and write, so callers never share the backing list.
 */
package dk.sg.cp.features.mbo

import dk.sg.cp.api.algolia.ProductInfo

class MBODataClass {
    companion object {

        private val myObjects = mutableListOf<ProductInfo>()

        var MBOObjects: List<ProductInfo>
            get() {
                return myObjects.toList()
            }
            set(objects) {
                myObjects.clear()
                myObjects.addAll(objects)
            }

        var currentProductOffer: ProductInfo = ProductInfo()
    }
}
