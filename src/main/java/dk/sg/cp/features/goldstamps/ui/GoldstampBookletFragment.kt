/*
 * Shows a gold stamp booklet screen built from a CPGoldstamp delivered by GoldstampsPresenter.
 * Once the view exists, it subscribes to the feed, and each update refills the image, texts and
 * stamp grid and reassigns the click handlers. Tapping an offer opens one lazily created details
 * sheet. Activate and deactivate taps go to the presenter. Their result callbacks set
 * AppSettings.isGoldStampClickable back to true and redraw the grid; a success also resubscribes
 * with true to fetch fresh data. Quitting and the terms button are handed to the onQuit and
 * onShowTerms lambdas set by the host, both of which default to doing nothing.
 */
package dk.sg.cp.features.goldstamps.ui

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.bumptech.glide.load.engine.DiskCacheStrategy

import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.api.CPGoldStampCardOffer
import dk.sg.cp.api.CPGoldstamp
import dk.sg.cp.components.FlingRelativeLayout
import dk.sg.cp.databinding.FragmentGolstampBookletBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.goldstamps.GoldstampsPresenter
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.goldstamps.ui.bottomsheet.GoldstampOfferDetailsBottomSheet
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger

import java.net.UnknownHostException

import moxy.presenter.InjectPresenter

class GoldstampBookletFragment : BaseFragment<FragmentGolstampBookletBinding>(
        FragmentGolstampBookletBinding::inflate
), GoldstampsPresenterView {
    // region init and fields

    @InjectPresenter
    lateinit var goldstampsPresenter: GoldstampsPresenter

    /**
     * Called on a swipe of the root layout and on the close button. Until the host assigns both
     * lambdas, those actions have no effect.
     */
    var onQuit: () -> Unit = {}
    var onShowTerms: () -> Unit = {}

    /**
     * Built on the first offer tap and reused after that. This is why configure checks isVisible
     * before showing it again.
     */
    private val goldstampOfferDetailsDialog: GoldstampOfferDetailsBottomSheet by lazy {
        createGoldstampOfferDetailsDialog()
    }

    // endregion
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root view is cast to FlingRelativeLayout next, so the layout's root must be of that
        // type or the cast throws.
        super.onViewCreated(view, savedInstanceState)
        (view as FlingRelativeLayout).onSwipe = {
            onQuit()
        }
        // Results arrive through onGoldstampFeedUpdate or onGoldstampFeedError.
        goldstampsPresenter.subscribeToGoldstampFeed()
    }

    // region Gold stamps methods

    private fun configure(goldstamp: CPGoldstamp) {
        // Runs on every feed update, including refreshes after activation. Listeners and lambdas
        // are replaced rather than stacked, and the analytics event is sent again each time.
        useDarkStatusBarText()

        binding.viewBtnTerms.underline()
        binding.viewBtnTerms.setOnClickListener {
            onShowTerms()
        }
        binding.viewBtnCloseGoldstampBooklet.setOnClickListener {
            onQuit()
        }

        // Set header image
        GlideApp.with(binding.goldstampImage)
                .load(goldstamp.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(binding.goldstampImage)

        binding.goldstampExpiryTxt.text = (goldstamp.expiryTxtBooklet)
        binding.goldstampTitle.text = (goldstamp.title)
        binding.goldstampSubtitleTxt.text = goldstamp.subtitle
        binding.goldstampPricesDisclaimerTxt.text = goldstamp.pricesDisclaimerTxt

        binding.goldStamps.setData(goldstamp)
        binding.goldStamps.onShowOfferInfo = { goldstampOffer ->
            if (goldstampOfferDetailsDialog.isVisible.not()) {
                // The shared dialog instance receives the tapped offer under OFFER_KEY before each
                // show.
                goldstampOfferDetailsDialog.arguments = bundleOf("OFFER_KEY" to goldstampOffer)
                goldstampOfferDetailsDialog.show(
                        childFragmentManager,
                        GoldstampOfferDetailsBottomSheet::class.simpleName
                )
            }
        }

        sendEmarsysEvent(goldstamp)
        binding.goldStamps.onGoldStampActivate = {
            goldstampsPresenter.activateGoldstamp(it)
        }
        binding.goldStamps.onGoldStampDeactivate = {
            goldstampsPresenter.deactivateGoldstamp(it)
        }

        // On translation screens, the terms button label is replaced by the value of its
        // translation key, overriding the layout text.
        if (BrandingUtil.isWeblateScreen) {
            binding.viewBtnTerms.text = getTranslationValue("S161a_TermsBtnText")
        }
    }

    private fun createGoldstampOfferDetailsDialog() =
            GoldstampOfferDetailsBottomSheet().apply {
                // Cancelling only dismisses, so the same instance stays available to the lazy
                // field for the next tap.
                onCancel = {
                    dismiss()
                }
            }

    // region CPGoldstamps presenter methods

    override fun onGoldstampFeedUpdate(goldstamp: CPGoldstamp) {
        configure(goldstamp)
    }

    override fun onGoldstampFeedError(err: Throwable) {
        EventLogger.logError(err)
        showError(err)
    }

    override fun onGoldstampActivated(offer: CPGoldStampCardOffer) {
        // Clicks are re-enabled before the grid redraws. Subscribing with true then fetches the
        // updated booklet, which comes back through onGoldstampFeedUpdate.
        AppSettings.isGoldStampClickable = true
        binding.goldStamps.updateViewState()
        goldstampsPresenter.subscribeToGoldstampFeed(true)
    }

    override fun onGoldstampDeactivated(offer: CPGoldStampCardOffer) {
        AppSettings.isGoldStampClickable = true
        binding.goldStamps.updateViewState()
        goldstampsPresenter.subscribeToGoldstampFeed(true)
    }

    override fun onGoldstampUpdateError(offer: CPGoldStampCardOffer, err: Throwable) {
        // Clicks are re-enabled after a failure too, but no refresh is requested, so the grid
        // keeps the data it already had.
        AppSettings.isGoldStampClickable = true
        binding.goldStamps.updateViewState()

        // An UnknownHostException gets the network dialog; any other error goes to the generic
        // error display.
        if (err is UnknownHostException) {
            showNetDialog()
        } else {
            showError(err)
        }
    }

    // endregion

    private fun sendEmarsysEvent(goldstamp: CPGoldstamp) {
        //	"goldStampsListViewed", ["totalCardsCount": xx, "totalCardsCompleted": xx, "totalCardsCollecting": xx]
        val goldStampCards = goldstamp.goldStampCards
        // No event is sent when the card list is null or empty.
        if (goldStampCards.isNullOrEmpty().not()) {
            val totalCardsCount = goldStampCards!!.size
            // Counts activated offers across all cards, treating null cards and null offers as not
            // activated. For example, 2 cards holding 4 offers with 1 activated give a count of 2,
            // completed 1 and collecting 1.
            val totalCardsCompleted = goldStampCards
                    .flatMap {
                        it?.offers ?: emptyList()
                    }.count {
                        it?.activated == true
                    }
            val totalCardsCollecting = totalCardsCount - totalCardsCompleted

            EventLogger.logEmarsysEvent(
                    "goldStampsListViewed",
                    mutableMapOf(
                            "totalCardsCount" to "$totalCardsCount",
                            "totalCardsCompleted" to "$totalCardsCompleted",
                            "totalCardsCollecting" to "$totalCardsCollecting"
                    )
            )
        }
    }


    // endregion
}
