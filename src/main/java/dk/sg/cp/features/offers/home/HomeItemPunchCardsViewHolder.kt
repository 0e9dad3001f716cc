/*
 * Binds the punch card section of the home list from a HomeItem's punchCardData. When that data is
 * null nothing is touched; when isError is set, an error panel replaces the counts row and the
 * carousel; otherwise the carousel gets the snapshot list and the title shows its size. Every tap
 * is passed on to the owning adapter after a cast to HomeListAdapter, so this holder only works
 * inside that adapter. The title and the see-all button lead to one shared action.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.punchcards.ui.widgets.PunchCardsCarouselView
import dk.sg.cp.helpers.BrandingUtil

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemPunchCardsViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {
    private val viewPunchCardsTitle = itemView.findViewById<TextView>(R.id.viewPunchCardsTitle)
    private val viewBtnSeeAllPunchCards =
            itemView.findViewById<TextView>(R.id.viewBtnSeeAllPunchCards)
    private val activePunchCardsPart =
            itemView.findViewById<LinearLayout>(R.id.activePunchCardsPart)
    private val activePunchCardsCount =
            itemView.findViewById<TextView>(R.id.activePunchCardsCount)
    private val activePunchCards = itemView.findViewById<TextView>(R.id.activePunchCards)
    private val punchCardGifts = itemView.findViewById<TextView>(R.id.punchCardGifts)
    private val punchCardGiftImage = itemView.findViewById<ImageView>(R.id.punchCardGiftImage)
    /**
     * Public, unlike the other views, so code outside the holder can reach the carousel.
     */
    val viewPunchCardList: PunchCardsCarouselView = itemView.findViewById(R.id.viewPunchCardList)

    // Error
    private val punchCardErrorContainer = itemView.findViewById<LinearLayout>(R.id.punchCardErrorContainer)
    private val errorPunchcardTitle = itemView.findViewById<TextView>(R.id.errorPunchcardTitle)
    private val errorPunchcardMessage = itemView.findViewById<TextView>(R.id.errorPunchcardMessage)

    fun set(homeItem: HomeItem) {
        // A null punchCardData skips the whole block, so a recycled holder keeps the texts,
        // visibility and listeners of its previous binding.
        homeItem.punchCardData?.apply {
            viewBtnSeeAllPunchCards.setSimpleTranslation("S40_CarouselSeeAllOffersButtonTitle")
            viewBtnSeeAllPunchCards.setOnClickListener {
                (mAdapter as HomeListAdapter).viewBtnSeeAllPunchCards()
            }
            // callOnClick runs the listener set just above, so a title tap and a button tap go
            // through the same adapter call.
            viewPunchCardsTitle.setOnClickListener {
                viewBtnSeeAllPunchCards.callOnClick()
            }

            // The error branch never reads the snapshot, so the title uses the variant without a
            // count.
            if (isError){
                punchCardErrorContainer.setVisible(true)
                activePunchCardsPart.setVisible(false)
                viewPunchCardList.setVisible(false)
                viewPunchCardsTitle.setSimpleTranslation("S130_Title_PunchCardsWithoutCount")
                errorPunchcardTitle.setSimpleTranslation("S40_Error_Messsage_Title")
                errorPunchcardMessage.setSimpleTranslation("S40_Error_Punchcards")
            }
            else {
                // Read once into a local so the title count, the two counters and the carousel all
                // work from the same list.
                val punchCardSnapshot = snapshotToPunchCards
                punchCardErrorContainer.setVisible(false)
                viewPunchCardList.setVisible(true)
                viewPunchCardsTitle.setFormattedTranslation("S130_Title_PunchCards",punchCardSnapshot.size)

                // The counts row shows only when the branding flag is on; the else branch hides it
                // again in case an earlier bind showed it.
                if(BrandingUtil.isActiveLineForPunchCards) {
                    activePunchCardsPart.setVisible(true)
                    // Example: statuses true, false, true give "2 " here and "1" in
                    // punchCardGifts, so the two counters always add up to the snapshot size; the
                    // trailing space keeps the number apart from the label text.
                    activePunchCardsCount.text =
                        String.format("%d ", punchCardSnapshot.count { it.punchesCollectionStatus })
                    activePunchCards.setSimpleTranslation("S130_Active_PunchCards")
                    punchCardGifts.text =
                        String.format("%d", punchCardSnapshot.count { !it.punchesCollectionStatus })
                } else {
                    activePunchCardsPart.setVisible(false)
                }

                viewPunchCardList.setData(punchCardSnapshot)
                viewPunchCardList.changeItemListName("home_screen > offer > punch_cards")
                // The callbacks are reassigned on each bind, so the carousel always reports to the
                // adapter that owns this holder.
                viewPunchCardList.onPunchCardSelected = {
                    (mAdapter as HomeListAdapter).onPunchCardSelected(it)
                }
                viewPunchCardList.onActivatePunchCard = {
                    (mAdapter as HomeListAdapter).onActivatePunchCard(it)
                }
            }
        }
    }
}
