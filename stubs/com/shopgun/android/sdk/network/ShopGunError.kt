// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.sdk.network

class ShopGunError(message: String) : Exception(message)
