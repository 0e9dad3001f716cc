/*
 * Fragment that shows the punch card list. It forwards activate and select taps from the list view
 * to the presenter and to the host through its callback properties, and renders presenter results
 * back into the list. The presenter is subscribed once in configure, and each feed snapshot is
 * rebuilt with a header row in front. A shared AppSettings.isPunchCardsClickable flag is set back
 * to true on resume and after every activation, deactivation or update error. Scrolling drives the
 * app bar, back button and status bar colours from the list's vertical offset.
 */
package dk.sg.cp.features.punchcards.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.databinding.FragmentPunchCardListBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.punchcards.PunchCardsPresenter
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import java.net.UnknownHostException
import kotlin.math.min
import moxy.presenter.InjectPresenter
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

class PunchCardListFragment: BaseFragment<FragmentPunchCardListBinding>(FragmentPunchCardListBinding::inflate), PunchCardsPresenterView {

    /**
     * Filled in by PunchCardListFragment$$PresentersBinder, which builds a new
     * PunchCardsPresenter; configure dereferences it, so it must be injected first.
     */
    @InjectPresenter
    lateinit var punchCardsPresenter: PunchCardsPresenter

    /**
     * Host-supplied callbacks; each defaults to a no-op, so invoking one before the host sets it
     * does nothing.
     */
    var onPunchCardSelected: (punchCard: CPPunchCard) -> Unit = {}

    var onQuitPunchCardList: () -> Unit = {}

    var onPunchCardActivated: (punchCard: CPPunchCard) -> Unit = {}

    var onPunchCardDeactivated: (punchCard: CPPunchCard) -> Unit = {}

    /**
     * OneExecutionStateStrategy makes Moxy deliver this call once and then drop it from the view
     * state, so it is not replayed when a view reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    override fun onNewPunchCardAvailable() {
        super.onNewPunchCardAvailable()
    }

    /**
     * SkipStrategy delivers the call only to an attached view and never stores it in the view
     * state.
     */
    @StateStrategyType(value = SkipStrategy::class)
    override fun onPunchCardFeedUpdate(card: CPPunchCard) {
        super.onPunchCardFeedUpdate(card)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    override fun onResume() {
        super.onResume()

        // Rebinds every row from the list's current data on each resume.
        binding.punchCardList.adapter.notifyDataSetChanged()

        if (!AppSettings.isPunchCardsClickable) {
            AppSettings.isPunchCardsClickable = true
        }
    }

    fun configure() {
        binding.btnBack.setOnClickListener {
            onQuitPunchCardList.invoke()
        }

        // The title starts invisible; the scroll listener fades it in.
        binding.viewAppBarTitle.alpha = 0f
        if (BrandingUtil.isWeblateScreen) {
            binding.viewAppBarTitle.setSimpleTranslation("S131_Title")
        }

        // Toggles on the card's current activated flag. The OfferClipped event is logged only on
        // activation, with null fields sent as empty strings, while the add event is sent in both
        // directions.
        binding.punchCardList.onActivatePunchCard = {
            if (it.activated) {
                punchCardsPresenter.deactivatePunchCard(it)
            } else {
                punchCardsPresenter.activatePunchCard(it)
                EventLogger.logStellarEvent(
                    eventName = "OfferClipped",
                    eventData = mutableMapOf(
                        "ItemId" to (it.articleNumber ?: ""),
                        "PMROfferId" to (it.pmrOfferId ?: ""),
                        "Promotion" to (it.promotionId ?: ""),
                        "EventId" to (it.eventId ?: ""),
                        "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString()
                    ),
                )
            }
            EventLogger.sendAddEvent(it, "punch_cards_list_screen > offer > punch_cards")
        }

        binding.punchCardList.onPunchCardSelected = {
            onPunchCardSelected.invoke(it)
            EventLogger.sendClickOrDetailEvent(it, "punch_cards_list_screen > offer > punch_cards")
        }

        binding.punchCardList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                try {
                    val verticalScrollOffset = recyclerView.computeVerticalScrollOffset().toFloat()
                    // With an app bar 120 px tall the threshold is 60. At offset 40 the gap counts
                    // as hidden, so the bar stays at alpha 1 with a transparent background. At
                    // offset 100 alpha is 100/200 = 0.5 and the bar turns the inverse colour. From
                    // offset 200 on, alpha stays at 1.
                    val isGapHidden: Boolean = verticalScrollOffset < binding.viewAppbar.height / 2f
                    val alpha = min(verticalScrollOffset / 200f, 1f)
                    binding.viewAppbar.alpha = if (isGapHidden) 1f else alpha
                    binding.viewAppBarTitle.alpha = alpha
                    val mainColor = ContextCompat.getColor(App.self, R.color.bg_primary)
                    val whiteColor = ContextCompat.getColor(App.self, R.color.bg_primary_inverse)
                    val barColor = if (isGapHidden) mainColor else whiteColor
                    binding.viewAppbar.setBackgroundColor(
                        if (isGapHidden) {
                            ContextCompat.getColor(
                                App.self,
                                R.color.transparent
                            )
                        } else barColor
                    )
                    binding.btnBack.setImageResource(if (isGapHidden) R.drawable.ic_back_inverse else R.drawable.ic_back)
                    if (BrandingUtil.isShowLangPicker) {
                        binding.btnBack.setBackgroundResource(if (isGapHidden) R.drawable.background_circle_button else R.color.transparent)
                    }
                    // Blends the inverse colour at the scroll alpha over the primary colour; for
                    // example, alpha 0.5 gives an alpha component of 127.
                    activity?.window?.statusBarColor = ColorUtils.compositeColors(
                        ColorUtils.setAlphaComponent(whiteColor, (255 * alpha).toInt()),
                        mainColor
                    )
                    if (isGapHidden) {
                        useLightStatusBarText()
                    } else {
                        useDarkStatusBarText()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        })

        // The list is given empty data before the feed subscription starts.
        binding.punchCardList.setData(emptyList())

        punchCardsPresenter.subscribeToPunchCardsFeed()
        binding.punchCardList.changeItemListName("punch_cards_list_screen > offer > punch_cards")
        binding.punchCardList.changeScrollable(true)
    }

    override fun getDarkStatusBarBgColor(ctx: Context) =
        if (BrandingUtil.isShowClubs) {
            ContextCompat.getColor(ctx, R.color.bg_main_2)
        } else {
            super.getDarkStatusBarBgColor(ctx)
        }

    override fun onPunchCardsFeedUpdate(snapshotToPunchCards: List<CPPunchCard>) {
        // The header row has an empty id and takes its counts from the first card. For example,
        // three cards whose first has activatedCount 2 and giftCount 1 give four rows headed by
        // (2, 1). An empty snapshot gives only a header with (0, 0).
        val activeListCount = snapshotToPunchCards.firstOrNull()?.activatedCount ?: 0
        val deltaGiftCount = snapshotToPunchCards.firstOrNull()?.giftCount ?: 0
        val newList = mutableListOf(
            CPPunchCard(
                id = "",
                activatedCount = activeListCount,
                giftCount = deltaGiftCount
            )
        )
        newList.addAll(snapshotToPunchCards)
        binding.punchCardList.setData(newList)
    }

    override fun onPunchCardsFeedError(err: Throwable) {
        // Any feed error clears the list; only an UnknownHostException also shows the network
        // dialog.
        binding.punchCardList.setEmptyData()
        if (err is UnknownHostException) {
            showNetDialog()
        }
    }

    override fun onPunchCardUpdateError(id: String, err: Throwable) {
        AppSettings.isPunchCardsClickable = true
        // A blank id skips the row refresh, but the error is still shown.
        if (id.isNotBlank()) {
            binding.punchCardList.updateViewState(id)
        }
        if (err is UnknownHostException) {
            showNetDialog()
        } else {
            showError(err)
        }
    }

    override fun onPunchCardActivated(punchCard: CPPunchCard) {
        AppSettings.isPunchCardsClickable = true
        // A null or blank id skips the row update, yet the host callback still runs.
        punchCard.id?.let {
            if (it.isNotBlank()) {
                binding.punchCardList.updateStatus(it, true)
            }
        }
        onPunchCardActivated.invoke(punchCard)
    }

    override fun onPunchCardDeactivated(punchCard: CPPunchCard) {
        AppSettings.isPunchCardsClickable = true
        punchCard.id?.let {
            if (it.isNotBlank()) {
                binding.punchCardList.updateStatus(it, false)
            }
        }
        onPunchCardDeactivated.invoke(punchCard)
    }
}
