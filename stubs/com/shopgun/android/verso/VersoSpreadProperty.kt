// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.verso

interface VersoSpreadProperty {
    fun getMaxZoomScale(): Float
    fun getMinZoomScale(): Float
    fun getWidth(): Float
    fun getPages(): IntArray?
}
