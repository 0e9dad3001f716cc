/*
 * Renders a horizontal row of tappable facet chips, inflating one chip view per FacetInfo.
 * addFacets stores the list and rebuilds every chip. Each chip's click handler flips its
 * FacetInfo's selected flag in place, logs an analytics event tagged with the current
 * itemListName, and schedules onChange. The callback receives the same list object that was passed
 * to addFacets, so it reflects the toggled selections. Taps are debounced through a main-thread
 * handler, so a burst of taps produces a single onChange call.
 */
package dk.sg.cp.features.search.ui.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor

/**
 * A class to hold the Products filter Facet widget
 */
class SearchFacetChips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before the chips are built, because addFacet compares each position against
     * its size to decide which chip shows the trailing margin.
     */
    private var items: List<FacetInfo> = emptyList()
    /**
     * Bound to the main looper so the debounced onChange callback runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    var onChange: (items: List<FacetInfo>) -> Unit = {}
    /**
     * Reported as "filter_category" in filter analytics events, so it should be set through
     * changeItemListName before the user taps chips.
     */
    private var itemListName = ""

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

    }

    fun changeItemListName(newItemListName: String) {
        this.itemListName = newItemListName
    }

    private fun addFacet(facetInfo: FacetInfo, position: Int) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated without a parent, so the root's XML layout params are ignored; addView at the
        // end supplies wrap_content params instead.
        val layout = inflater.inflate(R.layout.view_search_chip_facet, null)

        val layoutChips: LinearLayoutCompat = layout.findViewById(R.id.layoutChips)
        val layoutFacetIcons: LinearLayoutCompat = layout.findViewById(R.id.layoutFacetIcons)
        val tvFacetTitle: TextView = layout.findViewById(R.id.tvFacetTitle)
        val vMargin: View = layout.findViewById(R.id.viewLastMargin)

        tvFacetTitle.text = facetInfo.value
        // Text colour is set only when BrandingUtil.isAnimationSupported is true; otherwise the
        // colour from the layout XML stays.
        if (facetInfo.selected) {
            layoutChips.setBackgroundResource(R.drawable.bg_chip_facet_selected)
            if (BrandingUtil.isAnimationSupported) {
                tvFacetTitle.textColor = ContextCompat.getColor(context, R.color.white)
            }
        } else {
            layoutChips.setBackgroundResource(R.drawable.bg_chip_facet_normal)
            if (BrandingUtil.isAnimationSupported) {
                tvFacetTitle.textColor = ContextCompat.getColor(context, R.color.chips_text_color)
            }
        }

        // Only the last chip shows the trailing margin view. With three items, position 2 shows it
        // and positions 0 and 1 hide it.
        vMargin.setVisible(position == items.size - 1)

        if (facetInfo.iconAssetUrls.isNotEmpty()) {
            layoutFacetIcons.setVisible(true)
            layoutFacetIcons.removeAllViewsInLayout()

            // Adds one fixed-size ImageView per URL, in list order. Glide loads each image
            // asynchronously, caches it on disk and cross-fades it in.
            facetInfo.iconAssetUrls.forEach {
                val iconImage = ImageView(context)
                val params = LinearLayoutCompat.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.search_facet_image_width),
                    resources.getDimensionPixelSize(R.dimen.search_facet_image_height)
                )
                params.rightMargin =
                    resources.getDimensionPixelSize(R.dimen.search_facet_margin_right)
                iconImage.layoutParams = params
                layoutFacetIcons.addView(iconImage)
                GlideApp
                    .with(iconImage)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iconImage)
            }
        } else {
            layoutFacetIcons.setVisible(false)
        }


        layoutChips.onClick {
            // change the selection, and run the listener
            facetInfo.selected = !facetInfo.selected
            if (facetInfo.selected) {
                sendChangeFilterEvent(facetInfo, "add_filter")
            } else
                sendChangeFilterEvent(facetInfo, "remove_filter")

            runListener()

        }

        addView(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Logs the filter analytics event when a facet chip is clicked.
     */
    private fun sendChangeFilterEvent(facetInfo: FacetInfo, eventName: String) {
        Log.d("REZ", "SearchFacetChips.sendChangeFilterEvent")
        val params = mutableMapOf<String, Any?>(
            "currency" to BrandingUtil.getCurrency(),
            "filter_category" to itemListName,
            "filter_value" to facetInfo.value
        )
        EventLogger.logFirebaseAnalyticsEventMap(eventName, params)
    }

    /**
     * Timer for the listener
     */
    private fun runListener() {
        // Drops any pending callback so that taps less than 250 ms apart yield one onChange call.
        // For example, taps at 0 ms and 100 ms lead to a single call at 350 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            onChange.invoke(items)
        }, 250)
    }

    fun addFacets(data: List<FacetInfo>) {
        items = data
        // Clears the previous chips first, so repeated calls replace the row instead of appending
        // to it.
        removeAllViews()
        data.forEachIndexed { i, v ->
            addFacet(v, i)
        }
    }

    fun clearFacets() {
        // Removes only the views. items keeps the old list, and an onChange that is already
        // scheduled can still fire.
        removeAllViews()
    }

    companion object {
        const val HOME_SCREEN = "algolia_facet_home_screen"
        const val LIST_SCREEN = "algolia_facet_shopping_list"
    }
}
