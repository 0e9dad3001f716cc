package dk.sg.cp.features.offers

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.databinding.FragmentOffersGridBinding
import dk.sg.cp.ext.setVisible
import moxy.presenter.InjectPresenter

/**
 * All membership offers in a two-column grid; reached from "see all" on the home screen.
 */
class OffersGridFragment : BaseFragment<FragmentOffersGridBinding>(FragmentOffersGridBinding::inflate), OffersPresenterView {

    @InjectPresenter
    lateinit var offersPresenter: OffersListPresenter

    var onOfferSelected: (CPMembershipOffer) -> Unit = {}
    var onQuitOffersGridFragment: () -> Unit = {}
    var onAddToShoppingList: (CPMembershipOffer, String) -> Unit = { _, _ -> }
    var onNoCardsButton: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        binding.btnBack.setOnClickListener { onQuitOffersGridFragment() }
        binding.viewOffersGrid.onOfferSelected = { onOfferSelected(it) }
        binding.viewOffersGrid.onAddOfferSelected = { onAddToShoppingList(it, ITEM_LIST_NAME) }
        binding.viewOffersGrid.onNoCardsButton = { onNoCardsButton() }
        binding.viewOffersGrid.onBackPressed = { onQuitOffersGridFragment() }
        binding.viewNoOffersMessage.setVisible(false)
        binding.viewLoadingSpinner.setVisible(true)
        offersPresenter.subscribeToOffersFeed()
    }

    override fun onOffersFeedUpdate(snapshotToOffers: List<CPMembershipOffer>) {
        binding.viewLoadingSpinner.setVisible(false)
        binding.viewNoOffersMessage.setVisible(snapshotToOffers.isEmpty())
        binding.viewOffersGrid.setData(snapshotToOffers)
    }

    override fun onOffersFeedError(message: String) {
        binding.viewLoadingSpinner.setVisible(false)
        binding.viewOffersGrid.setEmptyData()
    }

    companion object {
        const val ITEM_LIST_NAME = "membership_offers_list_screen > offer > membership_offers"
    }
}
