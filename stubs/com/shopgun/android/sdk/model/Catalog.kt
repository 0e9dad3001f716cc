// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.sdk.model

import java.util.Date

class Catalog(
    var id: String = "",
    var runFrom: Date = Date(0),
    var runTill: Date = Date(0),
    var pageCount: Int = 0,
    var branding: Branding? = null,
)

class Branding(var color: Int = 0)
