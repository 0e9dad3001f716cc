// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.sdk.pagedpublicationkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.shopgun.android.verso.VersoFragment

/** Page viewer of a catalog; draws nothing here (a renderer). */
open class PagedPublicationFragment : Fragment() {

    var publicationConfiguration: PagedPublicationConfiguration? = null

    private val pageChangeListeners = mutableListOf<VersoFragment.OnPageChangeListener>()
    private var hotspotTapListener: ((List<PagedPublicationHotspot>) -> Unit)? = null

    fun addOnPageChangeListener(listener: VersoFragment.OnPageChangeListener) {
        pageChangeListeners.add(listener)
    }

    fun setOnHotspotTapListener(listener: (List<PagedPublicationHotspot>) -> Unit) {
        hotspotTapListener = listener
    }

    private var page = 0

    fun nextPage() = showPage(page + 1)

    fun previousPage() = showPage((page - 1).coerceAtLeast(0))

    private fun showPage(newPage: Int) {
        val previous = page
        page = newPage
        pageChangeListeners.forEach { it.onPagesChanged(page, intArrayOf(page), previous, intArrayOf(previous)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (publicationConfiguration == null) {
            @Suppress("DEPRECATION")
            publicationConfiguration = arguments?.getParcelable("arg_config")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPage(arguments?.getInt("arg_page") ?: 0)
    }
}

class PagedPublicationHotspot(val offer: Offer)

class Offer(val ern: String, val heading: String)
