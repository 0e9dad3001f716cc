/*
 * Opens the store list in its own activity. onCreate puts the list fragment into viewContent.
 * Picking a store adds a web fragment for that store's map link to the same container.
 */
package dk.sg.cp.features.devsupport

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivityStoreFinderBinding
import dk.sg.cp.features.stores.ui.NettoStoresV2ListFragment
import dk.sg.cp.features.web.ui.WebFragment

class StoreFinder :
    BaseActivity<ActivityStoreFinderBinding>(ActivityStoreFinderBinding::inflate){
    private fun getNettoStoresV2ListFragment(): NettoStoresV2ListFragment {
        val fragment = NettoStoresV2ListFragment()
        // A missing map link gives just "#mapContainer"; a link "m" becomes "m#mapContainer".
        fragment.onStoreSelected = {
            this.showWeb(String.format("%s#mapContainer", it.mapLink ?: ""), getString(R.string.S40_BottomNavigationFindStoreTitle))
        }
        return fragment
    }

    private fun showWeb(url: String, title: String) {
        // The web fragment goes into the same viewContent container as the list, tagged LIST.
        addFragment(
            webFragment(url, title),
            R.id.viewContent,
            "LIST",
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out,
        )
    }

    private fun webFragment(url: String, title: String): WebFragment {
        val fragment = WebFragment()
        fragment.url = url
        fragment.title = title
        fragment.backListener = {
            back()
        }
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before the base class creates
        // its views.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        useLightStatusBarText()

        val fragment = getNettoStoresV2ListFragment()
        setFragment(null, R.id.viewContent, fragment, false)
        binding.backView.visibility = View.GONE
        binding.backView.backListener = {
            this.onBackPressed()
        }
    }

    override fun onBackPressed() {
        // finish runs even after super handles the press, so back always closes the whole
        // activity, even with the web fragment on top.
        super.onBackPressed()
        finish()
    }
}
