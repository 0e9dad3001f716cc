/*
 * Binds a HomeItem's membership-offers data into a home-list row. The row has a header showing the
 * offer count, a see-all button and an offers carousel, or an error panel instead. On success,
 * set() fills the carousel and wires the header, button and carousel callbacks to the owning
 * HomeListAdapter. It may also attach a one-shot slide-in layout animation, governed by a flag
 * shared on OffersListFragment.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.offers.ui.OffersCarouselView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemMembershipOffersViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) :
    FlexibleViewHolder(view, adapter, sticky) {

    private val viewCarouselTitle = itemView.findViewById<TextView>(R.id.viewCarouselTitle)
    private val viewBtnSeeAllOffers = itemView.findViewById<TextView>(R.id.viewBtnSeeAllOffers)
    val viewOffersList: OffersCarouselView = itemView.findViewById<OffersCarouselView>(R.id.viewOffersList)
    private val errorContainer = itemView.findViewById<LinearLayout>(R.id.errorContainer)
    private val tvErrorTitle = itemView.findViewById<TextView>(R.id.tvErrorTitle)
    private val tvErrorMessage = itemView.findViewById<TextView>(R.id.tvErrorMessage)

    fun set(homeItem: HomeItem) {
        // Missing membership data returns early, leaving the recycled views exactly as the
        // previous bind left them.
        val mData = homeItem.memberShipOffersData ?: return

        if (mData.isError) {
            errorContainer.setVisible(true)
            viewOffersList.setVisible(false)

            // The header is still formatted with a count, passing 0 because no offers are
            // available in the error case.
            viewCarouselTitle.setFormattedTranslation("S40_CarouselHeader", 0)
            tvErrorTitle.setSimpleTranslation("S40_Error_Messsage_Title")
            tvErrorMessage.setSimpleTranslation("S40_Error_Membership_Offers")

        } else {

            // The count argument is the list size, so three offers give the header formatted with
            // 3, and an empty list gives 0.
            viewCarouselTitle.setFormattedTranslation(
                "S40_CarouselHeader", mData.snapshotToOffers.size
            )
            viewBtnSeeAllOffers.setSimpleTranslation("S40_CarouselSeeAllOffersButtonTitle")

            // errorContainer is not hidden in this branch, so after an error bind it stays visible.
            viewOffersList.visibility = View.VISIBLE

            viewOffersList.setData(mData.snapshotToOffers)

            //Analytic
            viewOffersList.changeItemListName("home_screen > offer > membership_offers")

            viewCarouselTitle.setOnClickListener {
                (mAdapter as HomeListAdapter).onShowAllOffers()
            }

            viewBtnSeeAllOffers.setOnClickListener {
                (mAdapter as HomeListAdapter).onShowAllOffers()
            }

            // Both carousel lambdas replace any assigned earlier, and each cast requires mAdapter
            // to be a HomeListAdapter.
            viewOffersList.onOfferSelected = { offer, se ->
                (mAdapter as HomeListAdapter).onOfferSelected(
                    offer,
                    se
                )
            }
            viewOffersList.onAddOfferSelected = { offer ->
                (mAdapter as HomeListAdapter).onAddOfferSelected(offer)
            }

            // The flag lives on OffersListFragment, not on this holder. Clearing it before
            // attaching the animation means only the first successful bind after it is set gets
            // the move-left layout animation. That view then keeps the controller for later
            // layouts.
            if (OffersListFragment.animationMOffersRequired) {
                OffersListFragment.animationMOffersRequired = false

                val controller =
                    android.view.animation.AnimationUtils.loadLayoutAnimation(
                        itemView.context,
                        R.anim.move_left_recycler_animation
                    )
                viewOffersList.layoutAnimation = controller
            }
        }
    }

}
