// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.sdk.pagedpublicationkit.impl.apiv2

import android.os.Parcel
import android.os.Parcelable
import com.shopgun.android.sdk.model.Catalog
import com.shopgun.android.sdk.pagedpublicationkit.PagedPublicationConfiguration
import com.shopgun.android.verso.VersoSpreadProperty

/** One catalog page per spread, unzoomed up to 3x. */
open class CatalogConfiguration(val catalog: Catalog) : PagedPublicationConfiguration {

    override fun getPublicationSpreadProperty(spreadPosition: Int, pages: IntArray?): VersoSpreadProperty =
        object : VersoSpreadProperty {
            override fun getMaxZoomScale() = 3f
            override fun getMinZoomScale() = 1f
            override fun getWidth() = 1f
            override fun getPages() = pages
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(catalog.id)
        dest.writeInt(catalog.pageCount)
    }

    companion object CREATOR : Parcelable.Creator<CatalogConfiguration> {
        override fun createFromParcel(source: Parcel) =
            CatalogConfiguration(Catalog(id = source.readString() ?: "", pageCount = source.readInt()))

        override fun newArray(size: Int) = arrayOfNulls<CatalogConfiguration>(size)
    }
}
