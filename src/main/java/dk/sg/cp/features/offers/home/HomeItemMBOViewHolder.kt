/*
 * Binds a HomeItem's most-bought-offers data into a home-list row. Depending on the error flag,
 * set() shows either a title, a see-all link and a product carousel, or an error panel in their
 * place. Title, see-all and carousel product callbacks are routed back to the owning
 * HomeListAdapter.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.mbo.ui.widget.MostBoughtOffersCarouselView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemMBOViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) :
    FlexibleViewHolder(view, adapter, sticky) {

    private val tvMBOTitle = itemView.findViewById<TextView>(R.id.tvMBOTitle)
    private val tvMBOSeeAll = itemView.findViewById<TextView>(R.id.tvMBOSeeAll)
    val rvMostBoughtOffers: MostBoughtOffersCarouselView = itemView.findViewById<MostBoughtOffersCarouselView>(R.id.rvMostBoughtOffers)

    private val errorContainer = itemView.findViewById<LinearLayout>(R.id.errorContainer)
    private val tvErrorTitle = itemView.findViewById<TextView>(R.id.tvErrorTitle)
    private val tvErrorMessage = itemView.findViewById<TextView>(R.id.tvErrorMessage)

    fun set(homeItem: HomeItem) {
        // When the item has no most-bought data, the method returns before touching any view, so a
        // recycled holder keeps whatever its previous bind showed.
        val mostBoughtOffersData = homeItem.mostBoughtOffersData ?: return

        tvMBOTitle.setSimpleTranslation("S190_Title_MostBoughtOffers")

        if (mostBoughtOffersData.isError) {
            rvMostBoughtOffers.setVisible(false)
            errorContainer.setVisible(true)

            tvErrorTitle.setSimpleTranslation("S190_Error_Messsage_Title")
            tvErrorMessage.setSimpleTranslation("S190_Error_Message")
        } else {
            errorContainer.setVisible(false)
            rvMostBoughtOffers.setVisible(true)

            tvMBOSeeAll.setSimpleTranslation("S190_MostBoughtOffers_SeeAll")

            // chunked(2) groups the products in consecutive pairs, so five products become
            // [[p1,p2],[p3,p4],[p5]] with a one-element last group, and an empty list gives no
            // groups.
            rvMostBoughtOffers.setData(mostBoughtOffersData.products.chunked(2))

            //Analytics
            rvMostBoughtOffers.changeItemListName("home_screen > offer > most_bought_offers")
        }


        // Listeners are assigned on every bind, in the error case too, replacing earlier ones.
        // Each cast requires mAdapter to be a HomeListAdapter, or a ClassCastException is thrown
        // on click.
        tvMBOTitle.setOnClickListener {
            (mAdapter as HomeListAdapter).onMostBoughtOffersList()
        }

        tvMBOSeeAll.setOnClickListener {
            (mAdapter as HomeListAdapter).onMostBoughtOffersList()
        }

        rvMostBoughtOffers.onSelectProductInfo = {
            (mAdapter as HomeListAdapter).onSelectProductInfo(it)
        }
        rvMostBoughtOffers.onAddProductToShopping = {
            (mAdapter as HomeListAdapter).onAddProductToShopping(it)
        }
    }
}
