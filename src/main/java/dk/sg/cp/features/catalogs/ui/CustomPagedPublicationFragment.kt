/*
 * A paged-publication fragment that shows the catalog stored in AppSettings with a larger zoom
 * limit. newInstance puts the configuration and start page into the arguments. onCreate then
 * replaces the configuration with one built from AppSettings.catalog. Each of that configuration's
 * spreads is wrapped to allow up to 10x zoom and keeps its other values.
 */
package dk.sg.cp.features.catalogs.ui

import android.os.Bundle
import android.os.Parcelable
import com.shopgun.android.sdk.pagedpublicationkit.PagedPublicationConfiguration
import com.shopgun.android.sdk.pagedpublicationkit.PagedPublicationFragment
import com.shopgun.android.sdk.pagedpublicationkit.impl.apiv2.CatalogConfiguration
import com.shopgun.android.verso.VersoSpreadProperty
import dk.sg.cp.AppSettings

class CustomPagedPublicationFragment: PagedPublicationFragment() {

    companion object {
        fun newInstance(config: PagedPublicationConfiguration, page: Int): CustomPagedPublicationFragment {
            val args = Bundle()
            // The cast throws if the configuration does not also implement Parcelable.
            args.putParcelable("arg_config", config as Parcelable)
            args.putInt("arg_page", page)
            val f = CustomPagedPublicationFragment()
            f.arguments = args
            return f
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Clearing it first means the superclass sees no configuration when saving state; onCreate
        // builds a new one from AppSettings.catalog.
        publicationConfiguration = null
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val catalog = AppSettings.catalog
        // With no stored catalog, publicationConfiguration is left as the superclass set it.
        if (catalog != null) {
            val pagedPublicationConfig = object : CatalogConfiguration(catalog) {
                override fun getPublicationSpreadProperty(spreadPosition: Int, pages: IntArray?): VersoSpreadProperty {
                    val publicationSpreadProperty = super.getPublicationSpreadProperty(spreadPosition, pages)
                    return object : VersoSpreadPropertyWrapper(publicationSpreadProperty) {
                        override fun getMaxZoomScale(): Float {
                            return 10f
                        }
                    }
                }
            }

            this.publicationConfiguration = pagedPublicationConfig
        }
    }
}
