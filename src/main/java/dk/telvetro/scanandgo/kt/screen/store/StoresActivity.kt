/*
 * Shows a bottom list of stores and opens a browser on a map page for the store the user picks.
 * The address is built from a configured base, store-specific parameters and a fixed anchor. A
 * granted location permission is passed on to the list.
 */
package dk.telvetro.scanandgo.kt.screen.store

import android.content.pm.PackageManager
import android.os.Bundle
import dk.telvetro.scanandgo.api.salinggroup.Store
import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.kt.util.IntentUtils
import dk.telvetro.scanandgo.kt.util.RequestCode
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import java.util.Locale

open class StoresActivity : SlideTransitionActivity<EmptyBinding>(EmptyBinding::inflate) {
    /**
     * Lazy, so onCreate and the permission handler share one instance whose selection callback is
     * set only once.
     */
    private val storesFragment: StoresListBottomFragment by lazy {
        val fragment = StoresListBottomFragment()
        fragment.onStoreSelected = { store ->
            startActivity(IntentUtils.buildBrowseUrlIntent(buildUrl(store)))
        }
        fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(storesFragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        when (requestCode) {
            // Reacts only when the request code equals the enum ordinal, the first result is
            // granted and the fragment is on screen; an empty result array is skipped.
            RequestCode.LOCATION_PERMISSION.ordinal ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && storesFragment.isVisible) {
                    storesFragment.requestLocation()
                }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

        }
    }

    private fun buildUrl(store: Store) = ResourceProvider.getConfigValueString(R.string.STORE_MAP_URL) + prepareUrlParams(store) + "#mapContainer"

    // Bilka stores are addressed by their name, other stores by their map coordinates
    private fun prepareUrlParams(store: Store) =
        if (store.brand.equals("bilka", true)) {
            // Example: "Bilka Næstved" becomes "bilka næstved", then "næstved" after the removal
            // and trim, then "naestved".
            store.name.toLowerCase(Locale.getDefault())
                .replace("bilka", "").trim()
                .replace("ø", "oe")
                .replace("æ", "ae")
        } else {
            // Coordinates are read as longitude then latitude, with zoom 14; null or fewer than
            // two values yield an empty string, which leaves just the base and the anchor.
            store.coordinates?.let { if (it.size >= 2) "?mapData=" + ParametersProvider.instance.mapper.writeValueAsString(
                mapOf(
                    "coordinates" to mapOf(
                        "lng" to it[0],
                        "lat" to it[1]
                    ),
                    "zoom" to 14
                )
            ) else "" } ?: ""
        }
}
