// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.sdk.requests

import com.shopgun.android.sdk.network.ShopGunError

abstract class LoaderRequest<T>(val listener: Listener<T>) {

    val parameters: MutableMap<String, String> = mutableMapOf()

    interface Listener<T> {
        fun onRequestIntermediate(response: T?, errors: MutableList<ShopGunError>?)
        fun onRequestComplete(response: T?, errors: MutableList<ShopGunError>?)
    }
}
