/*
 * Shows one punch card in detail above a list of every punch card, with both fed by
 * PunchCardsPresenter. onViewCreated subscribes to the feed, then wires the listeners. Feed
 * callbacks store the card matching the argument id in serializedPunchCard and render it through
 * displayPunchCard. Activation taps go to the presenter, and its result callbacks update the list
 * row, the detail button and the host lambdas. AppSettings.isPunchCardsClickable is shared state
 * that this class sets back to true on resume and after every activation result or error.
 */
package dk.sg.cp.features.punchcards.ui

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.CPPunchCardVariant
import dk.sg.cp.components.FlingRelativeLayout
import dk.sg.cp.databinding.FragmentPunchcardDetailsBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.onScrollStateChanged
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.punchcards.PunchCardsPresenter
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import java.net.UnknownHostException
import java.util.Timer
import kotlin.math.min
import moxy.presenter.InjectPresenter
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

class PunchCardDetailsFragment: BaseFragment<FragmentPunchcardDetailsBinding>(FragmentPunchcardDetailsBinding::inflate), PunchCardsPresenterView {

    @InjectPresenter
    lateinit var punchCardsPresenter: PunchCardsPresenter

    /**
     * Read from the arguments on each access. It is null when there are no arguments or no value,
     * and then only cards whose id is also null match in onPunchCardsFeedUpdate.
     */
    private val punchCardId: String? get() = arguments?.getString(PUNCH_CARD_ID_ARG)

    /**
     * The card being shown. Feed callbacks replace it, and result callbacks change its activated
     * flag in place. While it is null, the terms and activate buttons do nothing.
     */
    private var serializedPunchCard: CPPunchCard? = null
    private var timer: Timer? = null

    /**
     * The host assigns these lambdas; each defaults to a no-op, so an unassigned event is simply
     * dropped.
     */
    var onQuit: () -> Unit = {}
    var onShowAllPunchCards: () -> Unit = {}
    var onPunchCardSelected: (CPPunchCard) -> Unit = {}
    var onVariantSelected: (punchCardVariant: CPPunchCardVariant) -> Unit = {}
    var onOfferImageClick: (Drawable) -> Unit = {}
    var onShowTerms: (CPPunchCard) -> Unit = {}
    var onPunchCardActivated: (CPPunchCard) -> Unit = {}
    var onPunchCardDeactivated: (CPPunchCard) -> Unit = {}

    /**
     * With Moxy's OneExecutionStateStrategy the command runs once and is not replayed when a view
     * reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    override fun onNewPunchCardAvailable() {
        super.onNewPunchCardAvailable()
    }

    override fun onResume() {
        super.onResume()

        if (!AppSettings.isPunchCardsClickable) {
            AppSettings.isPunchCardsClickable = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is made after super.onViewCreated, because feed results are drawn
        // through binding.
        punchCardsPresenter.subscribeToPunchCardsFeed()
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()

        binding.viewBtnTerms.underline()

        // On these screens the translation keys replace the texts from the layout.
        if (BrandingUtil.isWeblateScreen) {
            binding.viewBtnTerms.setSimpleTranslation("S42_TermsBtnText")
            binding.viewBtnSeeAllPunchCards.setSimpleTranslation("S40_CarouselSeeAllOffersButtonTitle")
        }

        (view as? FlingRelativeLayout)?.onSwipe = {
            onQuit()
        }

        binding.viewBtnTerms.setOnClickListener {
            serializedPunchCard?.also { punchCard ->
                onShowTerms(punchCard)
            }
        }

        // With the language picker, the see-all button is INVISIBLE, so it keeps its space, and
        // only the title opens the full list. Otherwise both the title and the button open it.
        if (BrandingUtil.isShowLangPicker) {
            binding.viewPunchCardsTitle.setOnClickListener {
                onShowAllPunchCards()
            }
            binding.viewBtnSeeAllPunchCards.visibility = View.INVISIBLE
        } else {
            binding.viewPunchCardsTitle.setOnClickListener {
                onShowAllPunchCards()
            }
            binding.viewBtnSeeAllPunchCards.setOnClickListener {
                onShowAllPunchCards()
            }
        }

        binding.viewPunchCardList.onPunchCardSelected = {
            onPunchCardSelected(it)
            EventLogger.sendClickOrDetailEvent(it,"punch_cards_detailed_view > offer > punch_cards")
        }

        // Toggles a card from the list. An activated card is deactivated; otherwise it is
        // activated, and the add and clipped events are sent only for that case. The activation
        // event is sent for both.
        binding.viewPunchCardList.onActivatePunchCard = {
            val eventListName = "punch_cards_detailed_view > offer > punch_cards"
            if (it.activated) {
                punchCardsPresenter.deactivatePunchCard(it)
            } else {
                punchCardsPresenter.activatePunchCard(it)

                EventLogger.sendAddEvent(it, eventListName)
                sendOfferClippedEvent(it)
            }

            EventLogger.sendActivationEvent(it.activated, it, eventListName)
        }

        binding.viewBtnClosePunchCardDetails.setOnClickListener {
            onQuit()
        }

        // Only cards of type "punchCard" react. The loader shown here is hidden again by
        // displayActivatedState when a result or an error comes back.
        binding.punchCardButtonActivateLayout.setOnClickListener {
            serializedPunchCard?.also {
                if(it.type == "punchCard") {
                    binding.punchCardActivationLoader.visibility = View.VISIBLE

                    if (it.activated) {
                        punchCardsPresenter.deactivatePunchCard(it)
                    } else {
                        punchCardsPresenter.activatePunchCard(it)

                        EventLogger.sendAddEvent(it, "punch_cards_detailed_view > offer > punch_cards")
                        sendOfferClippedEvent(it)
                    }
                    EventLogger.sendAddEvent(it, "punch_cards_detailed_view > offer > punch_cards")
                }
            }
        }

        binding.viewPunchCardList.changeItemListName("punch_cards_detailed_view > offer > punch_cards")

        // The list only scrolls by itself once it is fully visible inside the scroller
        binding.viewPunchCardList.changeScrollable(false)
        // scrollBounds starts as the scroller's hit rect and is then reused as the output of
        // getLocalVisibleRect. While the scroller moves, the list turns scrollable only if its
        // visible height is at least its full height. For example, a list 800 px tall with 500 px
        // visible stays off. When the scroller stops, or the list is not visible at all, the last
        // setting is kept.
        val scrollBounds = Rect()
        binding.viewDetailsScroller.getHitRect(scrollBounds)
        binding.viewDetailsScroller.onScrollStateChanged { isStopped ->
            if (!isStopped && binding.viewPunchCardList.getLocalVisibleRect(scrollBounds)) {
                if (binding.viewPunchCardList.getLocalVisibleRect(scrollBounds)
                    && scrollBounds.height() >= binding.viewPunchCardList.height) {
                    binding.viewPunchCardList.changeScrollable(true)
                } else {
                    binding.viewPunchCardList.changeScrollable(false)
                }
            }
        }
    }

    private fun sendOfferClippedEvent(punchCard: CPPunchCard) {
        // Missing ids are sent as empty strings, and the consent flag is sent as "true" or
        // "false".
        val itemId = punchCard.articleNumber ?: ""
        val pmrOfferId = punchCard.pmrOfferId ?: ""
        val promotion = punchCard.promotionId ?: ""
        val eventId = punchCard.eventId ?: ""

        EventLogger.logStellarEvent("OfferClipped", mutableMapOf(
            "ItemId" to itemId,
            "PMROfferId" to pmrOfferId,
            "Promotion" to promotion,
            "EventId" to eventId,
            "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString()
        ))
    }

    /**
     * Hides the loader, shows the button and styles it for the given state. Only the inactive
     * branch sets the status label; in the active branch the label keeps the text displayPunchCard
     * set. The icon shows only for brandings that have one.
     */
    private fun displayActivatedState(activated: Boolean) {
        binding.punchCardActivationLoader.visibility = View.GONE
        binding.punchCardButtonActivateLayout.visibility = View.VISIBLE

        if(activated) {
            binding.punchCardButtonActivateLayout.setBackgroundResource(R.drawable.cp_coupon_non_active)
            binding.punchCardButton.setTextColor(ContextCompat.getColor(App.self, R.color.text_punch_card_activated))

            if (BrandingUtil.isWeblateScreen) {
                binding.punchCardButton.setSimpleTranslation("S130_Activated_punch_card")
            } else {
                binding.punchCardButton.text = resources.getString(R.string.S130_Activated_punch_card)
            }

            binding.punchCardButtonIcon.visibility = if (BrandingUtil.hasActivatedButtonIcon()) View.VISIBLE else View.GONE
        } else {
            binding.punchCardButtonActivateLayout.setBackgroundResource(R.drawable.cp_punch_card_activate_button)
            binding.punchCardButton.setTextColor(ContextCompat.getColor(App.self, R.color.text_punch_card_activate))

            if (BrandingUtil.isWeblateScreen) {
                binding.punchCardButton.setSimpleTranslation("S130_Activate_punch_card")
            } else {
                binding.punchCardButton.text = resources.getString(R.string.S130_Activate_punch_card)
            }

            binding.punchCardButtonIcon.visibility = View.GONE

            if (BrandingUtil.isWeblateScreen) {
                binding.punchCardStatusLabelTxt.setSimpleTranslation("S132_StatusActivate")
            } else {
                binding.punchCardStatusLabelTxt.text = resources.getString(R.string.S132_StatusActivate)
            }
        }
    }

    private fun displayPunchCard(punchCard: CPPunchCard?) {
        // When no card matched, everything shown stays as it was.
        punchCard ?: return

        // This runs on every render, so each feed update logs a view_item event again.
        EventLogger.sendClickOrDetailEvent(
            punchCard,
            "punch_cards_detailed_view > offer > punch_cards",
            mutableMapOf(),
            "view_item"
        )

        if (BrandingUtil.isWeblateScreen) {
            binding.viewPunchCardsTitle.setFormattedTranslation("S130_Title_PunchCards", punchCard.itemCount)
        } else {
            val textToFormat = resources.getString(R.string.S130_Title_PunchCards)
            binding.viewPunchCardsTitle.text = textToFormat.format(punchCard.itemCount)
        }

        binding.punchCardTitle.text = punchCard.title ?: ""
        binding.punchCardPresentTitleTxt.text = punchCard.presentTitleTxt ?: ""
        // Line breaks in the detailed expiry text become spaces, and a null text becomes empty.
        binding.punchCardExpiryTxt.text =
            if (punchCard.expiryTxtDetailed?.contains("\n") == true) {
                punchCard.expiryTxtDetailed?.replace("\n", " ")
            } else {
                punchCard.expiryTxtDetailed ?: ""
            }

        binding.punchCardWeightTxt.text = punchCard.weightTxt ?: ""

        // Cards of any other type skip this whole block, so the views it sets keep their earlier
        // state.
        if (punchCard.type == "punchCard") {
            binding.punchCardWeightTxt.visibility = View.VISIBLE
            binding.punchCardGiftPart.visibility = View.VISIBLE

            // The card's own status text is used unless it is null or blank; then the translated
            // default is used.
            binding.punchCardStatusLabelTxt.text = if(!punchCard.statusLabelTxtDetailed.isNullOrBlank()) {
                punchCard.statusLabelTxtDetailed
            } else {
                if (BrandingUtil.isWeblateScreen) {
                    getTranslationValue("S132_StatusDetails")
                } else {
                    resources.getString(R.string.S132_StatusDetails)
                }
            }

            // When collection is on, the punch grid is shown in place of the activate button. When
            // it is off, the gift view and the activate button are shown.
            if (punchCard.punchesCollectionStatus) {
                // Columns are capped at 10. With 12 punches required there are 10 columns, 12 % 10
                // = 2, and no gift cell is shown. With 5 or 10 required the last row is full, so
                // the gift cell is shown unless the language-picker branding is active.
                binding.punchState.spanCount = min(punchCard.punchesRequired, 10)

                binding.punchState.punchesRequired = punchCard.punchesRequired
                binding.punchState.punchesCollected = punchCard.punchesCollected
                binding.punchStateGift.visibility = View.GONE
                if (binding.punchState.punchesRequired % binding.punchState.spanCount == 0 && !BrandingUtil.isShowLangPicker) {
                    binding.punchState.punchStateGiftVisible = true
                    binding.punchStateGift.visibility = View.VISIBLE
                }

                binding.punchCardButtonActivateLayout.visibility = View.GONE
                binding.punchCardGift.visibility = View.GONE
                binding.punchesLayout.visibility = View.VISIBLE

                // render runs after the count, collected and gift fields are set, so it draws them
                // together.
                binding.punchState.render()
            } else {
                binding.punchCardGift.visibility = View.VISIBLE
                binding.punchesLayout.visibility = View.GONE
                binding.punchStateGift.visibility = View.GONE

                displayActivatedState(punchCard.activated)
                binding.punchCardButtonActivateLayout.visibility = View.VISIBLE
            }
        }

        // DiskCacheStrategy.ALL keeps both the downloaded image and its transformed version on
        // disk.
        GlideApp.with(binding.punchCardImage)
            .load(punchCard.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .into(binding.punchCardImage)

        // Hands over the drawable shown at the moment of the tap.
        binding.punchCardImage.setOnClickListener {
            onOfferImageClick(binding.punchCardImage.drawable)
        }

        //------------------------------------------- EVENTS -----------------------------------------------------------
        val id = punchCard.id ?: "n/a"

        punchCard.variants.also { variants ->
            if(variants?.isNotEmpty() == true) {
                binding.punchCardVariants.visibility = View.VISIBLE

                // An empty CPPunchCardVariant is placed before the card's variants, and every
                // entry gets ranking 1. For example, 2 variants give 3 items.
                val viewModels = mutableListOf<CPPunchCardVariant>()
                viewModels.add(CPPunchCardVariant())
                viewModels.addAll(variants)

                viewModels.forEach {
                    it.ranking = 1
                }

                binding.punchCardVariants.setData(viewModels)
                binding.punchCardVariants.onVariantSelected = {
                    onVariantSelected(it)
                    EventLogger.sendAddEvent(punchCard, "punch_cards_detailed_view > offer_variants > punch_cards")
                }
            } else {
                binding.punchCardVariants.visibility = View.GONE
            }
        }

        EventLogger.logFBEvent("fb_mobile_content_view", mutableMapOf(
            "ContentID" to "View_punchcard",
            "offer_id" to id
        ))

        EventLogger.logStellarEvent("View_punchcard", mutableMapOf(
            "action_type" to "punchcard_offer_viewed",
            "offerId" to id
        ))

        EventLogger.logEmarsysEvent("punchOfferViewed", mutableMapOf(
            "pmrid" to id,
        ))
    }

    /**
     * A blank id leaves the list as it is. The shown card changes only when its id equals the
     * result's id, and null equals null. The host is told in every case.
     */
    override fun onPunchCardActivated(punchCard: CPPunchCard) {
        AppSettings.isPunchCardsClickable = true
        val id = punchCard.id
        if (!id.isNullOrBlank()) {
            binding.viewPunchCardList.updateStatus(id, true)
        }
        serializedPunchCard?.also { serializedPunchCard ->
            if(id == serializedPunchCard.id) {
                serializedPunchCard.activated = true
                displayActivatedState(true)
            }
        }

        onPunchCardActivated.invoke(punchCard)
    }

    /**
     * Does the same as onPunchCardActivated, for the inactive state.
     */
    override fun onPunchCardDeactivated(punchCard: CPPunchCard) {
        AppSettings.isPunchCardsClickable = true
        val id = punchCard.id
        if (!id.isNullOrBlank()) {
            binding.viewPunchCardList.updateStatus(id, false)
        }
        serializedPunchCard?.also { serializedPunchCard ->
            if(id == serializedPunchCard.id) {
                serializedPunchCard.activated = false
                displayActivatedState(false)
            }
        }

        onPunchCardDeactivated.invoke(punchCard)
    }

    /**
     * Clears the shared flag, then handles the error like a feed error, which also restores the
     * button.
     */
    override fun onPunchCardUpdateError(id: String, err: Throwable) {
        AppSettings.isPunchCardsClickable = true
        onPunchCardsFeedError(err)
    }

    /**
     * A DNS failure opens the network dialog; any other error is shown as is. For a "punchCard"
     * card, the button then goes back to the stored state, which also hides the loader.
     */
    override fun onPunchCardsFeedError(err: Throwable) {
        if (err is UnknownHostException) {
            showNetDialog()
        } else {
            showError(err)
        }

        serializedPunchCard?.also { punchCard ->
            if (punchCard.type == "punchCard") {
                displayActivatedState(punchCard.activated)
            }
        }
    }

    override fun onPunchCardsFeedUpdate(snapshotToPunchCards: List<CPPunchCard>) {
        // When no card has the argument id, nothing new is drawn in the detail part, but the
        // counts, the title and the list below still update.
        serializedPunchCard = snapshotToPunchCards.firstOrNull { it.id == punchCardId }
        displayPunchCard(serializedPunchCard)

        if (BrandingUtil.isWeblateScreen) {
            binding.activePunchCardsCount.visibility = View.VISIBLE
            // Cards with collection on are counted as active and the rest as gifts. For example, 5
            // cards with 3 collecting give "3 " and "2".
            binding.activePunchCardsCount.text = "%d ".format(snapshotToPunchCards.count { it.punchesCollectionStatus })
            binding.punchCardGifts.text = "%d".format(snapshotToPunchCards.count { it.punchesCollectionStatus.not() })

            if (BrandingUtil.isWeblateScreen) {
                binding.activePunchCards.setSimpleTranslation("S130_Active_PunchCards")
            } else {
                binding.activePunchCards.text = resources.getString(R.string.S130_Active_PunchCards)
            }
        } else {
            binding.activePunchCardsCount.visibility = View.GONE
            binding.punchCardGifts.visibility = View.GONE
            binding.punchCardGiftImage.visibility = View.GONE
        }

        if (BrandingUtil.isWeblateScreen) {
            // The title shows the number of cards in the whole list. It replaces the item-count
            // title that displayPunchCard set just before.
            binding.viewPunchCardsTitle.setFormattedTranslation("S130_Title_PunchCards", snapshotToPunchCards.size)
        } else {
            val textToFormat = resources.getString(R.string.S130_Title_PunchCards)
            binding.viewPunchCardsTitle.text = textToFormat.format(snapshotToPunchCards.size)
        }

        binding.viewPunchCardList.setData(snapshotToPunchCards)
        // The list part is hidden when the feed is empty.
        binding.punchCardsPart.setVisible(snapshotToPunchCards.isNullOrEmpty().not())
    }

    override fun onPunchCardFeedUpdate(punchCard: CPPunchCard) {
        // The id is not checked here: the card given always becomes the shown card.
        serializedPunchCard = punchCard
        displayPunchCard(serializedPunchCard)
    }

    companion object {
        private const val PUNCH_CARD_ID_ARG = "PUNCH_CARD_ID_ARG"

        /**
         * The id lives in the arguments, so a fragment recreated by the system keeps it.
         */
        fun newInstance(punchCardId: String?): PunchCardDetailsFragment {
            val fragment = PunchCardDetailsFragment()
            fragment.arguments = bundleOf(PUNCH_CARD_ID_ARG to punchCardId)
            return fragment
        }
    }
}
