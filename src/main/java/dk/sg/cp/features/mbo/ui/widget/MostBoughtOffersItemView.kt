/*
 * A vertical RecyclerView that lists ProductInfo offers. setData wraps each product in an item,
 * and the FlexibleAdapter binds each item through a view holder that fills in the name, image,
 * discount text and price. A tap on a row or on its add icon calls the adapter's callback fields.
 * The view's init forwards those fields to its own onSelectProductInfo and onAddProductToShopping,
 * so callers set the callbacks on the view. The view holder reaches the callbacks by casting its
 * adapter to this file's Adapter.
 */
package dk.sg.cp.features.mbo.ui.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class MostBoughtOffersItemView @JvmOverloads constructor(context: Context,
                                                                  attrs: AttributeSet? = null,
                                                                  defStyleAttr: Int = 0
): RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Both callbacks default to no-ops, so taps do nothing until a caller assigns them.
     */
    var onSelectProductInfo: (productInfo: ProductInfo) -> Unit = {}
    var onAddProductToShopping: (productInfo: ProductInfo) -> Unit = {}

    var offersAdapter: Adapter = Adapter()

    init {
        adapter = offersAdapter
        // These lambdas read the view's properties each time they run, so a callback assigned
        // after construction still receives the taps instead of the empty default.
        offersAdapter.onSelectProductInfo = { onSelectProductInfo(it) }
        offersAdapter.onAddProductToShopping = { onAddProductToShopping(it) }
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(MarginItemDecoration())
    }

    fun setData(products: List<ProductInfo> = emptyList()) {
        offersAdapter.setData(products)
    }

    class Adapter(): FlexibleAdapter<MostBoughtOffersItemView.MostBoughtOfferItemView>(null) {

        var onSelectProductInfo: (productInfo: ProductInfo) -> Unit = {}
        var onAddProductToShopping: (productInfo: ProductInfo) -> Unit = {}

        fun setData(products: List<ProductInfo>) {
            // Each call builds new item wrappers, and updateDataSet replaces the adapter's list
            // with them; an empty list clears the carousel.
            val list = products.map { MostBoughtOffersItemView.MostBoughtOfferItemView(it) }

            updateDataSet(list)
        }
    }

    open class MostBoughtOfferItemView(private val offer: ProductInfo): AbstractFlexibleItem<MostBoughtOffersItemView.MostBoughtOffersItemViewHolder>() {

        override fun equals(other: Any?): Boolean {
            // Items count as equal when their whole ProductInfo values are equal, while hashCode
            // uses only the id, so equal offers are expected to share an id.
            return other is MostBoughtOfferItemView && offer == other.offer
        }

        override fun hashCode(): Int {
            return offer.id.hashCode()
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): MostBoughtOffersItemView.MostBoughtOffersItemViewHolder {
            return MostBoughtOffersItemView.MostBoughtOffersItemViewHolder(view, adapter)
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: MostBoughtOffersItemView.MostBoughtOffersItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(offer)
        }

        override fun getLayoutRes(): Int {
            return R.layout.mbo_item_view
        }
    }

    class MostBoughtOffersItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false): FlexibleViewHolder(view, adapter, sticky) {

        /**
         * The views are looked up once per holder and reused on every later bind of that holder.
         */
        private val ivProductIcon = itemView.findViewById<ImageView>(R.id.ivProductIcon)
        private val ivProductAdd = itemView.findViewById<ImageView>(R.id.ivProductAdd)
        private val tvProductDiscount = itemView.findViewById<TextView>(R.id.tvProductDiscount)
        private val tvProductTitle = itemView.findViewById<TextView>(R.id.tvProductTitle)
        private val tvProductPrice = itemView.findViewById<TextView>(R.id.tvProductPrice)

        fun set(productInfo: ProductInfo) {
            tvProductTitle.text = productInfo.name
            // Glide is only started when a URL exists. The placeholder shows until the load
            // finishes, then a 300 ms cross-fade runs, and DiskCacheStrategy.ALL caches both the
            // source and the decoded image.
            productInfo.imageUrl?.let {
                GlideApp.with(ivProductIcon)
                        .load(it)
                        .placeholder(R.drawable.ic_suggestion_placeholder)
                        .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object: ImageViewTarget<Drawable>(ivProductIcon) {
                            override fun setResource(resource: Drawable?) {
                                // The target writes the drawable straight into the ImageView, and
                                // a null resource clears it.
                                view.setImageDrawable(resource)
                            }
                        })
            }
            when {
                // A blank description (empty or whitespace only) hides the label with GONE so it
                // takes no space. The else branch is needed because a recycled holder may still
                // have it visible.
                productInfo.offerDescription.isNotBlank() -> {
                    tvProductDiscount.text = productInfo.offerDescription
                    tvProductDiscount.visibility = View.VISIBLE
                }
                else -> tvProductDiscount.visibility = View.GONE
            }
            tvProductPrice.text = PriceFormatter().formatPrice(productInfo)
            // The listeners are set again on each bind so they capture the product now shown. The
            // cast throws if the holder belongs to any adapter other than Adapter.
            itemView.setOnClickListener { (mAdapter as Adapter).onSelectProductInfo(productInfo) }
            ivProductAdd.setOnClickListener { (mAdapter as Adapter).onAddProductToShopping(productInfo) }
        }
    }

    // Adds a bottom gap below the first item only.
    class MarginItemDecoration : ItemDecoration() {

        /**
         * The dimension is read once per decoration and truncated to whole pixels, so 12.7 becomes
         * 12.
         */
        private val itemMargin: Int = App.self.resources.getDimension(R.dimen.mbo_carousel_item_gap_other).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // For a view being removed, this returns NO_POSITION (-1), so such views get no
            // offset.
            val pos = parent.getChildAdapterPosition(view)
            if (pos == 0) {
                outRect.bottom = itemMargin
            }
        }

    }
}
