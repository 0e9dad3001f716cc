/*
 * A paged publication fragment that takes its configuration from the catalog stored in preferences
 * rather than from saved state. The configuration is dropped before state is saved and rebuilt in
 * onCreate whenever a stored catalog exists, so after recreation it follows the current
 * preference.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import android.os.Bundle

import com.shopgun.android.sdk.model.Catalog
import com.shopgun.android.sdk.pagedpublicationkit.PagedPublicationConfiguration
import com.shopgun.android.sdk.pagedpublicationkit.PagedPublicationFragment
import com.shopgun.android.sdk.pagedpublicationkit.impl.apiv2.CatalogConfiguration

import dk.telvetro.scanandgo.app.Preferences

class CustomPagedPublicationFragment : PagedPublicationFragment() {

    override fun onSaveInstanceState(outState: Bundle) {
        // Cleared before the superclass saves state, so the superclass sees no configuration at
        // that point.
        this.publicationConfiguration = null
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val catalog: Catalog? = Preferences.catalog
        // With no stored catalog, the configuration is left as the superclass set it.
        if (catalog != null) {
            this.publicationConfiguration = CatalogConfiguration(catalog)
        }
    }



    companion object {
        fun newInstance(config: PagedPublicationConfiguration, page: Int): CustomPagedPublicationFragment {
            val bundle = Bundle()
            bundle.putParcelable("arg_config", config)
            bundle.putInt("arg_page", page)
            val fragment = CustomPagedPublicationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
