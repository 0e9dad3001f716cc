/*
 * Shows receipt banners as a horizontal, swipeable list and reports banner taps to the host view.
 * Callers pass banner models to setData, which wraps each one in a BannerListItemView and hands
 * the list to the inner Adapter. Each item binds through BannerItemViewHolder, which loads the
 * banner image and sets a click handler. A click calls the adapter's onStartReceiptExplainer,
 * which init routes to this view's own onStartReceiptExplainer, so a host only ever sets the
 * view's callback.
 */
package dk.sg.cp.features.receipts.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.features.receipts.model.CPReceiptBanner
import dk.sg.cp.features.receipts.model.CPReceiptBannerItemType
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Timer
import java.util.TimerTask

class ReceiptsBannersCarouselView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Shadows RecyclerView's adapter accessor with the concrete Adapter type, so callers reach
     * setData and the click callback without casting.
     */
    var adapter: Adapter = Adapter()

    init {
        // Cast selects RecyclerView.setAdapter instead of this class's property setter
        setAdapter(adapter as RecyclerView.Adapter<*>)
        // Horizontal and not reversed, so banners scroll left to right in list order.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(BannerMarginItemDecoration())

        // The lambda reads the view's callback each time it runs rather than copying it here. A
        // callback the host assigns after construction still fires, even though that property is
        // declared after this block.
        adapter.onStartReceiptExplainer = {
            onStartReceiptExplainer.invoke()
        }
    }

    var onStartReceiptExplainer: (() -> Unit) = {}

    /**
     * Calling it with no argument clears the carousel, because the empty default list replaces
     * every item.
     */
    fun setData(banners: List<CPReceiptBanner> = emptyList()) {
        adapter.setData(banners)
    }

    class Adapter : FlexibleAdapter<BannerListItemView>(null) {
        var onStartReceiptExplainer: (() -> Unit) = {}

        fun setData(banners: List<CPReceiptBanner> = emptyList()) {
            // Replaces the whole data set with one item per banner, in the same order.
            updateDataSet(banners.map { BannerListItemView(it) })
        }
    }

    /**
     * Gives every item the same left and right margin and no top or bottom offset. Adjacent
     * banners are therefore separated by the sum of both margins, which is twice s90_margin.
     */
    class BannerMarginItemDecoration() : RecyclerView.ItemDecoration() {
        private val vert = App.self.resources.getDimension(R.dimen.itemsgap_vertical).toInt()
        private val horFirst = App.self.resources.getDimension(R.dimen.s90_margin).toInt()
        private val horLast = App.self.resources.getDimension(R.dimen.s90_margin).toInt()

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.top = 0
            outRect.left = horFirst
            outRect.right = horLast
            outRect.bottom = 0
        }
    }

    class BannerListItemView(private val banner: CPReceiptBanner)
        : AbstractFlexibleItem<BannerItemViewHolder>() {

        override fun equals(other: Any?) = banner == other

        override fun hashCode() = banner.type.hashCode()

        /**
         * Both branches return the same layout, so every banner type inflates
         * view_receipts_banner_item.
         */
        override fun getLayoutRes() = when (banner.type) {
            CPReceiptBannerItemType.BANNER -> R.layout.view_receipts_banner_item
            else -> R.layout.view_receipts_banner_item

        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            holder: BannerItemViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // All binding work happens in the holder. Payloads are ignored, so every rebind
            // redraws the banner fully.
            holder.set(banner)
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): BannerItemViewHolder {
            return BannerItemViewHolder(view, adapter)
        }
    }

    class BannerItemViewHolder @JvmOverloads constructor(
        view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        fun set(banner: CPReceiptBanner) {
            // Assumes the holder was created by this carousel's Adapter; an adapter of any other
            // type makes this cast throw.
            val adapter = mAdapter as Adapter

            val bannerImageView = itemView.findViewById<ImageView>(R.id.viewReceiptBannerBackground)
            // Local to this bind call and captured by the click lambda, so each rebind starts with
            // clicks enabled again.
            var clickInProgress = false
            when (banner.type) {
                CPReceiptBannerItemType.BANNER -> {
                    // A null or blank URL hides the image view instead of leaving an old image
                    // visible on a recycled holder.
                    if (banner.bannerImageUrl.isNullOrBlank()) {
                        bannerImageView.visibility = View.GONE
                    } else {
                        bannerImageView.visibility = View.VISIBLE
                        // Requests the image at 981×480 pixels, scaled with fitCenter so the whole
                        // image fits inside the view.
                        GlideApp.with(itemView)
                                .load(banner.bannerImageUrl)
                                .override(981, 480)
                                .fitCenter()
                                .into(bannerImageView)
                    }
                    // Only BANNER items get a click handler; other types bind to nothing.
                    itemView.setOnClickListener {
                        if (!clickInProgress) {
                            clickInProgress = true
                            adapter.onStartReceiptExplainer.invoke()
                            // Clears the flag after 3000 ms, repeating every 3000 ms, so a second
                            // tap within that window is ignored. The flag is reset on the timer's
                            // own thread.
                            Timer().schedule(object : TimerTask() {
                                override fun run() {
                                    clickInProgress = false
                                }
                            }, 3000, 3000)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
}
