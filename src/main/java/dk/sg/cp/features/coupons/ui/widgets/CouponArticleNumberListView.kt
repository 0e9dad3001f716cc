/*
 * Shows a vertical list of coupon article numbers, one row per CPOfferArticleNumber with its title
 * and number. The view installs its own Adapter and layout manager when built, so callers only
 * pass offers to setData. setData wraps each offer in a CouponArticleNumberListItemView and hands
 * the list to the adapter. On bind, each item gives its offer to a
 * CouponArticleNumberItemViewHolder, whose two TextViews were looked up once when the holder was
 * created.
 */
package dk.sg.cp.features.coupons.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.features.coupons.model.CPOfferArticleNumber
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class CouponArticleNumberListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    var adapter: Adapter = Adapter()

    /**
     * Attaches the adapter through the superclass setter and lays rows out top to bottom, not
     * reversed.
     */
    init {
        super.setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Calling with no argument passes an empty list and so clears every row.
     */
    fun setData(data: List<CPOfferArticleNumber> = emptyList()) {
        adapter.setData(data)
    }

    class CouponArticleNumberListItemView(val offer: CPOfferArticleNumber) :
        AbstractFlexibleItem<CouponArticleNumberItemViewHolder>() {

        override fun getLayoutRes() = R.layout.coupon_article_number_item

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): CouponArticleNumberItemViewHolder {
            return CouponArticleNumberItemViewHolder(view, adapter)
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            holder: CouponArticleNumberItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>
        ) {
            holder.set(offer)
        }

        // Items are equal when they wrap equal offers
        override fun equals(other: Any?): Boolean {
            return other is CouponArticleNumberListItemView && offer == other.offer
        }

        /**
         * Only the id feeds the hash, while equals compares the whole offer, so two different
         * offers that share an id hash alike and are still told apart by equals.
         */
        override fun hashCode(): Int {
            return offer.id.hashCode()
        }
    }

    /**
     * Starts with no items; the cast only gives the null argument the list type the constructor
     * takes.
     */
    class Adapter : FlexibleAdapter<CouponArticleNumberListItemView>(null as List<CouponArticleNumberListItemView>?) {
        fun setData(data: List<CPOfferArticleNumber> = emptyList()) {
            // Each call builds new item wrappers and replaces the adapter's whole data set with
            // them.
            updateDataSet(data.map { CouponArticleNumberListItemView(it) })
        }
    }

    class CouponArticleNumberItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        val couponArticleNumberTitle: TextView =
            itemView.findViewById(R.id.couponArticleNumberTitle)
        val couponArticleNumber: TextView = itemView.findViewById(R.id.couponArticleNumber)

        fun set(offer: CPOfferArticleNumber) {
            this.couponArticleNumberTitle.text = offer.title
            this.couponArticleNumber.text = offer.articleNumber
        }
    }
}
