/*
 * Shows one leaflet page image and turns pages by fling. onViewCreated reads the start page,
 * builds the image view and its gesture detector, then fetches pages (sorted by index) and
 * hotspots for the shared current publication before showing the start page. After that, showPage
 * is the only place pageNumber changes. Until the fetch ends, both lists are empty, so taps and
 * flings do nothing.
 */
package dk.sg.cp.features.catalogs.ui

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elrilix.sdk.api.TjekAPI
import com.elrilix.sdk.api.models.PublicationHotspotV2
import com.elrilix.sdk.api.models.PublicationPageV2
import com.elrilix.sdk.api.remote.ResponseType
import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.databinding.FragmentCatalogPageBinding
import dk.sg.cp.features.catalogs.PublicationsDataClass
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * One page of the opened leaflet at a time, starting at the page it was opened on; a fling
 * sideways turns the page. A tap on the page reports the hotspots (offers) under the finger.
 */
class CatalogPageFragment : BaseFragment<FragmentCatalogPageBinding>(FragmentCatalogPageBinding::inflate) {

    /**
     * Receives the non-empty list of hotspots under a tap; the host sets these listeners, which do
     * nothing by default.
     */
    var onHotspotTapListener: (List<PublicationHotspotV2>) -> Unit = {}
    var closeListener: () -> Unit = {}

    private var pages: List<PublicationPageV2> = emptyList()
    private var hotspots: List<PublicationHotspotV2> = emptyList()
    private var pageNumber = 0
    private lateinit var pageImage: ImageView

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        pageNumber = arguments?.getInt(PAGE_NUMBER) ?: 0
        binding.toolbar.closeListener = { closeListener() }
        // Without an opened publication the screen stays empty: no image view is created and no
        // gestures are attached.
        val publication = PublicationsDataClass.currentPublication ?: return
        publication.label?.let { binding.toolbar.setTitle(it) }
        pageImage = ImageView(requireContext()).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        binding.viewContent.addView(pageImage)
        val gestures = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The finger is mapped into the picture as drawn (fitted, with margins).
                val picture = pageImage.drawable ?: return true
                // Touch coordinates are relative to the view, while the image matrix maps the
                // drawable into the padded content area. Padding is therefore removed before the
                // inverted matrix maps the point back into drawable pixels.
                val point = floatArrayOf(e.x - pageImage.paddingLeft, e.y - pageImage.paddingTop)
                Matrix().also { pageImage.imageMatrix.invert(it) }.mapPoints(point)
                // Dividing by the drawable's intrinsic size turns drawable pixels into page
                // fractions; for example, x 300 on a 600-pixel-wide drawable gives 0.5.
                val tapped = hotspotsAt(point[0] / picture.intrinsicWidth, point[1] / picture.intrinsicHeight)
                if (tapped.isNotEmpty()) onHotspotTapListener(tapped)
                return true
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Only mostly horizontal flings turn pages. A leftward fling (negative velocityX)
                // goes forward one page and a rightward one goes back. showPage ignores a target
                // before the first or after the last page.
                if (abs(velocityX) <= abs(velocityY)) return false
                showPage(pageNumber + if (velocityX < 0) 1 else -1)
                return true
            }
        })
        pageImage.setOnTouchListener { _, event -> gestures.onTouchEvent(event) }
        launch {
            val pagesResponse = TjekAPI.getPublicationPages(publication.id)
            // A failed pages response leaves pages empty, so showPage finds no page and nothing is
            // shown.
            if (pagesResponse is ResponseType.Success) pages = pagesResponse.data.sortedBy { it.index }
            val hotspotsResponse = TjekAPI.getPublicationHotspots(publication.id)
            if (hotspotsResponse is ResponseType.Success) hotspots = hotspotsResponse.data
            showPage(pageNumber)
        }
    }

    private fun showPage(number: Int) {
        if (number !in pages.indices) return
        pageNumber = number
        binding.slideText.text = "${number + 1}/${pages.size}"
        GlideApp.with(pageImage)
            .load(pages[number].images.zoom)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(pageImage)
    }

    /**
     * Hotspots of the shown page that cover the point (x, y), both as fractions of the page.
     */
    private fun hotspotsAt(x: Float, y: Float): List<PublicationHotspotV2> {
        // Hotspot locations are keyed by the page's own index, not by its position in the sorted
        // list.
        val index = pages.getOrNull(pageNumber)?.index ?: return emptyList()
        return hotspots.filter { it.pageLocations[index]?.contains(x, y) == true }
    }

    companion object {
        private const val PAGE_NUMBER = "page_number"

        fun newPageInstance(pageNumber: Int) = CatalogPageFragment().apply {
            arguments = bundleOf(PAGE_NUMBER to pageNumber)
        }
    }
}
