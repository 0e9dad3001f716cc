/*
 * Lists offers vertically, one row per CPOffer with its image, title, subtitle, formatted price
 * and expiry text. Callers pass a list to setData, which the nested adapter copies into its own
 * snapshot before redrawing every row. Rows are bound from that snapshot, and tapping a row hands
 * its offer to the adapter's onClickCPOffer, which is looked up at tap time.
 */
package dk.sg.cp.features.shoppinglist.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPOffer
import dk.sg.cp.helpers.PriceFormatter
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProductOffersListView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // The adapter is created together with the view, so onClickCPOffer can be set on it right
    // after construction.
    var adapter: ProductOffersAdapter = ProductOffersAdapter(context)

    init {
        // Hands the typed adapter to RecyclerView itself
        super.setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    // Forwards to the adapter, which treats a null list as empty.
    fun setData(items: List<CPOffer>? = emptyList()) {
        adapter.setData(items)
    }

    // Looks up the row's child views once per inflated row, so binding does not search the view
    // tree each time.
    class ProductOfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewProductOfferImage: ImageView = view.findViewById(R.id.viewProductOfferImage)
        val viewProductOfferTitle: TextView = view.findViewById(R.id.viewProductOfferTitle)
        val viewProductOfferSubTitle: TextView = view.findViewById(R.id.viewProductOfferSubTitle)
        val viewProductOfferPriceTxt: TextView = view.findViewById(R.id.viewProductOfferPriceTxt)
        val viewProductOfferExpiryTxt: TextView = view.findViewById(R.id.viewProductOfferExpiryTxt)
    }

    class ProductOffersAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var onClickCPOffer: (CPOffer) -> Unit = {}
        /**
         * Owned copy of the last list given to setData. Later changes to the caller's list do not
         * reach the rows until setData is called again.
         */
        private val dataSnapshot: MutableList<CPOffer> = mutableListOf()

        override fun getItemCount() = dataSnapshot.size

        fun setData(items: List<CPOffer>? = listOf()) {
            dataSnapshot.clear()
            items?.let { dataSnapshot.addAll(items) }
            // Redraws every row, since no per-item change information is kept.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductOfferViewHolder {
            val view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.view_product_offer_list_row, parent, false)
            return ProductOfferViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val deal = dataSnapshot[position]
            val holder = holder as ProductOfferViewHolder

            // The image is only requested when the offer has images.view.
            deal.images?.view?.let {
                GlideApp.with(holder.viewProductOfferImage)
                        .load(it)
                        .centerCrop()
                        .into(holder.viewProductOfferImage)
            }
            holder.viewProductOfferTitle.text = deal.title
            holder.viewProductOfferSubTitle.text = deal.subtitle
            holder.viewProductOfferPriceTxt.text = PriceFormatter().formatPrice(deal)
            holder.viewProductOfferExpiryTxt.text = deal.expiryTxt

            holder.itemView.onClick { onClickCPOffer.invoke(deal) }
        }
    }
}
