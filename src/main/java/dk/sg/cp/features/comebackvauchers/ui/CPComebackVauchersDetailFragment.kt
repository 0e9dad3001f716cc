/*
 * Shows the detail screen for one comeback voucher and lets the user activate or deactivate it,
 * either from the main button or from the carousel of other vouchers below it. onCreate reads the
 * voucher from the arguments bundle that newInstance writes. onViewCreated then runs configure,
 * which wires the click handlers, fills the header from that voucher and, when branding allows,
 * asks the presenter for the voucher feed. The presenter answers through the view callbacks: a
 * loaded feed fills the carousel and refreshes the header, and an activation result restyles the
 * button, hides the loaders and requests the feed again. Navigation is left to the host through
 * the three lambda properties, which do nothing by default.
 */
package dk.sg.cp.features.comebackvauchers.ui

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.ApiException
import dk.sg.cp.databinding.FragmentComebackVauherDetailsBinding
import dk.sg.cp.ext.vouchersCapitalize
import dk.sg.cp.extensions.onScrollStateChanged
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresented
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.comebackvauchers.model.CPComebackvaucherResp
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.net.UnknownHostException
import java.util.Timer
import java.util.TimerTask

class CPComebackVauchersDetailFragment :
    BaseFragment<FragmentComebackVauherDetailsBinding>(FragmentComebackVauherDetailsBinding::inflate),
    ComebackVauchersListPresenterView {

    /**
     * Set once in onCreate from the arguments. The main button and the header read it, and
     * onComebackVauchersLoaded matches feed cards against its id.
     */
    private var comebackVaucher: CPComebackVaucher? = null

    /**
     * Assigned by the presenter binder class in this package. configure calls it, so the lateinit
     * field has to be bound before the view is created, or the first access throws.
     */
    @InjectPresenter
    lateinit var comebackVauchersPreenter: ComebackVauchersListPresented

    /**
     * Holds the pending 500 ms delay before the carousel log event, so that only the latest
     * qualifying scroll stop can send it.
     */
    private var timer: Timer? = null

    /**
     * Host-supplied navigation callbacks; the fragment only invokes them and performs no
     * navigation itself.
     */
    var onQuitComebackVauchersDetailsFragment: () -> Unit = {}
    var onShowAllComebackVauchers: () -> Unit = {}
    var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null cast fails when the key is missing, so the fragment has to be created
        // through newInstance.
        comebackVaucher = requireArguments().getSerializable(
            COMEBACK_VAUCHER
        ) as CPComebackVaucher
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    fun configure() {
        useDarkStatusBarText()

        /* Setup 'Close' button */
        binding.viewBtnClosePunchCardDetails.onClick {
            onQuitComebackVauchersDetailsFragment()
        }

        /* Setup 'See all coupons' button at the header */
        binding.viewBtnSeeAllVauchers.onClick {
            onShowAllComebackVauchers()
        }

        // Uses the same flag that gates the feed subscription further down, so the title is only
        // clickable when the carousel feed is loaded.
        if (BrandingUtil.isShowComebackVauchers) {
            binding.viewVauchersTitle.onClick {
                onShowAllComebackVauchers()
            }
        }

        /* Intercept 'Detail View' button */
        binding.viewComebackVauchersList.onCombackVaucherSelected = { vaucher ->
            onCombackVaucherSelected(vaucher)
            EventLogger.sendClickOrDetailEvent(
                vaucher,
                "comeback_vouchers_detailed_view > offer > comeback_vouchers"
            )
        }

        /* Prepare fragment for activation/deactivation */
        binding.viewComebackVauchersList.onActivateCombackVaucher = { item ->
            binding.viewComebackVauchersList.updateLoadingStatus(
                item.id!!,
                LoadingStatus.SHOW
            )
            binding.comebackVaucherActivationLoader.visibility = View.VISIBLE
            if (item.activated) {
                // The pre-toggle flag picks the direction: an activated voucher is deactivated and
                // any other voucher is activated. The result comes back later through
                // onComebackVaucherActivated or onComebackVaucherDeactivated.
                comebackVauchersPreenter.deactivateVaucher(item)
            } else {
                comebackVauchersPreenter.activateVaucher(item)
                // Only activation logs OfferClipped. The four fields read with !! must be non-null
                // on an inactive voucher, or the handler throws before the activation event is
                // sent.
                EventLogger.logStellarEvent(
                    "OfferClipped", mutableMapOf(
                        "ItemId" to item.articleNumber!!,
                        "PMROfferId" to item.pmrOfferId!!,
                        "Promotion" to item.promotionId!!,
                        "EventId" to item.eventId!!,
                        "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString()
                    )
                )
            }

            EventLogger.sendActivationEvent(
                item.activated,
                item,
                "comeback_vouchers_detailed_view > offer > comeback_vouchers"
            )
        }

        // Acts on this screen's own voucher rather than a carousel item. The overlay loader and
        // the carousel spinner are shown first so that the presenter callbacks can hide them when
        // the result arrives.
        binding.punchCardButtonActivateLayout.onClick {
            binding.comebackVaucherActivationLoader.visibility = View.VISIBLE
            binding.viewComebackVauchersList.updateLoadingStatus(
                comebackVaucher?.id ?: "",
                LoadingStatus.SHOW
            )

            comebackVaucher?.let {
                if (it.activated) {
                    comebackVauchersPreenter.deactivateVaucher(it)
                } else {
                    comebackVauchersPreenter.activateVaucher(it)
                    EventLogger.logStellarEvent(
                        "OfferClipped", mutableMapOf(
                            "ItemId" to it.articleNumber!!,
                            "PMROfferId" to it.pmrOfferId!!,
                            "Promotion" to it.promotionId!!,
                            "EventId" to it.eventId!!,
                            "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString()
                        )
                    )
                }
                // Receives the activated state from before the toggle, because the presenter
                // result has not arrived at this point.
                EventLogger.sendActivationEvent(
                    it.activated,
                    it,
                    "comeback_vouchers_detailed_view > offer > comeback_vouchers"
                )
            }
        }



        /* Display vaucher details */
        comebackVaucher?.let { vaucher ->
            EventLogger.sendClickOrDetailEvent(
                vaucher,
                "comeback_vouchers_detailed_view > offer > comeback_vouchers",
                eventName = "view_item"
            )
            EventLogger.logEmarsysEvent(
                "cbvOfferViewed",
                mutableMapOf("pmrid" to (vaucher.id ?: ""))
            )

            // DiskCacheStrategy.ALL keeps both the source image and the fitted result on disk, so
            // reopening the same voucher avoids a new download.
            GlideApp.with(binding.comebackVaucherImage)
                .load(vaucher.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(binding.comebackVaucherImage)

            binding.comebackVaucherTitle.text = vaucher.title

            binding.comebackVauchersDetails.text = vaucher.detailsLongTxt

            binding.comebackVaucherExpiryTxt.text = vaucher.expiryTxtDetailed

            // The stage picks one of three button layouts. "earning" shows the progress status and
            // sub-status, and "earned" shows only the status. Any other stage, including null,
            // shows the activate button, styled by activated() or deactivated().
            if (vaucher.stage == "earning") {
                binding.punchCardButtonActivateLayoutEarning.visibility = View.VISIBLE
                binding.earningStatusTxt.text = vaucher.statusTxt
                binding.earningSubStatusTxtTxt.text = vaucher.subStatusTxt?.vouchersCapitalize()
            } else if (vaucher.stage == "earned") {
                binding.punchCardButtonActivateLayoutEarned.visibility = View.VISIBLE
                binding.earnedStatusTxt.text = vaucher.statusTxt?.vouchersCapitalize()
            } else {
                if (vaucher.activated) {
                    activated()
                } else {
                    deactivated()
                }
                binding.punchCardButtonActivateLayout.visibility = View.VISIBLE
            }

        }

        /* Load comeback vauchers feed (will be used to extract needed vaucher) */
        if (BrandingUtil.isShowComebackVauchers) {
            // Results arrive in onComebackVauchersLoaded or onComebackVauchersLoadingError;
            // without this call the carousel stays empty.
            comebackVauchersPreenter.subscribeToComebackVauchersFeed()
        }

        // Sets the list name that the carousel attaches to its own click and log events.
        binding.viewComebackVauchersList.changeItemListName("comeback_vouchers_detailed_view > offer > comeback_vouchers")

        val scrollBounds = Rect()
        binding.viewComebackVauchersList.getHitRect(scrollBounds)
        // Scrolling itself does nothing. When scrolling stops with part of the carousel on screen,
        // the handler compares the visible height with the full height. For example, with a 300 px
        // carousel, a visible rect of 300 schedules the log event and a visible rect of 120
        // cancels any pending one. If the carousel is entirely off screen, nothing changes.
        binding.viewDetailsScroller.onScrollStateChanged { isScrolling ->
            /* Once scrolling stops, send the list log event if the carousel is fully visible */
            if (!isScrolling && binding.viewComebackVauchersList.getLocalVisibleRect(
                    scrollBounds
                )
            ) {
                if (binding.viewComebackVauchersList.getLocalVisibleRect(scrollBounds) &&
                    scrollBounds.height() >= binding.viewComebackVauchersList.height
                ) {
                    // Cancelling the earlier timer means several stops within 500 ms send a single
                    // event.
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            Log.d("REZ", "SENT ->")
                            binding.viewComebackVauchersList.sendLogEventTemp()
                        }
                    }, 500)
                } else {
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }
        }
    }

    /**
     * Shows the button in its active state. isChangeCBText picks the coupon wording (S189) over
     * the punch-card wording (S130). isWeblateScreen picks translation by key over the bundled
     * string resource.
     */
    private fun activated() {
        binding.punchCardButtonActivateLayout.setBackgroundResource(R.drawable.cp_coupon_non_active)
        binding.punchCardButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.text_punch_card_activated
            )
        )
        if (BrandingUtil.isChangeCBText) {
            if (BrandingUtil.isWeblateScreen) {
                binding.punchCardButton.setSimpleTranslation("S189_Activated_Coupon")
            } else {
                binding.punchCardButton.text = getString(R.string.S189_Activated_Coupon)
            }
        } else {
            if (BrandingUtil.isWeblateScreen) {
                binding.punchCardButton.setSimpleTranslation("S130_Activated_punch_card")
            } else {
                binding.punchCardButton.text = getString(R.string.S130_Activated_punch_card)
            }
        }

        // The icon is shown only when branding provides one; deactivated() hides it in every case.
        if (BrandingUtil.hasActivatedButtonIcon()) {
            binding.punchCardButtonIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Mirror of activated(): inactive background, text colour and label, chosen by the same two
     * flags, with the icon always hidden.
     */
    private fun deactivated() {
        binding.punchCardButtonActivateLayout.setBackgroundResource(R.drawable.cp_punch_card_activate_button)
        binding.punchCardButton.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.text_punch_card_activate
            )
        )

        if (BrandingUtil.isChangeCBText) {
            if (BrandingUtil.isWeblateScreen) {
                binding.punchCardButton.setSimpleTranslation("S189_Activate_Coupon")
            } else {
                binding.punchCardButton.text = getString(R.string.S189_Activate_Coupon)
            }
        } else {
            if (BrandingUtil.isWeblateScreen) {
                binding.punchCardButton.setSimpleTranslation("S130_Activate_punch_card")
            } else {
                binding.punchCardButton.text = getString(R.string.S130_Activate_punch_card)
            }
        }

        binding.punchCardButtonIcon.visibility = View.GONE
    }

    override fun onComebackVauchersLoaded(cards: List<CPComebackVaucher>) {
        // The carousel gets the whole feed, including the voucher shown in the header.
        binding.viewComebackVauchersList.setData(cards)

        if (BrandingUtil.isWeblateScreen) {
            // Drops everything from the first "(" onward, so "vouchers (3)" becomes "vouchers"
            // before capitalising.
            binding.viewVauchersTitle.text =
                binding.viewVauchersTitle.text.split("(")[0].trim().vouchersCapitalize()
            binding.viewBtnSeeAllVauchers.setSimpleTranslation("S180_ComebackVouchers_SeeAll")
        } else {
            binding.viewVauchersTitle.text = binding.viewVauchersTitle.text.split("(")[0].trim()
        }

        // Refreshes the header title and details from the feed card with the same id. With no
        // match, both texts are cleared.
        cards.firstOrNull { it.id == comebackVaucher?.id }.let {
            binding.comebackVaucherTitle.text = it?.title
            binding.comebackVauchersDetails.text = it?.detailsLongTxt
        }
        // Also hides an error message left over from an earlier failed load.
        binding.vauchersPart.visibility = View.VISIBLE
        binding.vauchersErrorMessage.visibility = View.GONE
    }

    override fun onComebackVauchersLoadingError(err: Throwable) {
        // The section switches to its error layout for every failure; only the extra dialog
        // depends on the error type.
        showComebackVauchersError()
        if (err is ApiException) {
            // Trimmed so that surrounding whitespace still matches the names. These two API errors
            // stay silent, and any other API error goes to showError.
            when (err.errorName?.trim()) {
                "GetPersonalizedOffersFailed", "GetMembershipOffersFailed" -> {
                    // These known errors are not shown to the user
                }
                else -> {
                    showError(err)
                }
            }
        } else if (err is UnknownHostException) {
            // A failed host lookup is treated as missing connectivity and gets the network dialog
            // instead of an error message.
            showNetDialog()
        } else {
            /* Show generic error message */
            showError(err)
        }
    }

    override fun onComebackVaucherActivated(
        resp: CPComebackvaucherResp?,
        comebackVaucher: CPComebackVaucher
    ) {
        // Restyles the main button, then clears the spinner and marks the carousel card with the
        // same id as activated.
        activated()

        /* Finish loading animation on the current activated item */
        binding.viewComebackVauchersList.updateLoadingStatus(
            comebackVaucher.id!!,
            LoadingStatus.HIDE
        )

        /* Mark the item as activated */
        binding.viewComebackVauchersList.updateStatus(comebackVaucher.id!!, true)
        binding.comebackVaucherActivationLoader.visibility = View.GONE

        /* Reload comeback vauchers feed to get real values */
        comebackVauchersPreenter.subscribeToComebackVauchersFeed(true)
    }

    override fun onComebackVaucherDeactivated(
        resp: CPComebackvaucherResp?,
        comebackVaucher: CPComebackVaucher
    ) {
        // Same steps as the activation callback, but with the inactive style and the card marked
        // as not activated.
        deactivated()

        /* Finish loading animation on the current deactivated item */
        binding.viewComebackVauchersList.updateLoadingStatus(
            comebackVaucher.id!!,
            LoadingStatus.HIDE
        )

        /* Mark the item as deactivated */
        binding.viewComebackVauchersList.updateStatus(comebackVaucher.id!!, false)
        binding.comebackVaucherActivationLoader.visibility = View.GONE

        /* Reload comeback vauchers feed to get real values */
        comebackVauchersPreenter.subscribeToComebackVauchersFeed(true)
    }

    /**
     * Hides the carousel but keeps the section visible with the error title, content and message,
     * and strips any "(" suffix from the title as a successful load would.
     */
    private fun showComebackVauchersError() {
        binding.vauchersPart.visibility = View.VISIBLE
        binding.vauchersErrorTitle.visibility = View.VISIBLE
        binding.vauchersErrorContent.visibility = View.VISIBLE
        binding.viewComebackVauchersList.visibility = View.GONE
        binding.vauchersErrorMessage.visibility = View.VISIBLE
        binding.viewVauchersTitle.text = binding.viewVauchersTitle.text.split("(")[0].trim()
    }

    override fun onNewComebackVaucherAvailable(comebackVaucher: CPComebackVaucher) {
    }

    companion object {

        /**
         * Bundle key shared by newInstance, which writes the voucher, and onCreate, which reads
         * it.
         */
        private const val COMEBACK_VAUCHER = "COMEBACK_VAUCHER"

        fun newInstance(comebackVaucher: CPComebackVaucher): CPComebackVauchersDetailFragment {
            val frg = CPComebackVauchersDetailFragment()
            // bundleOf accepts the voucher only as a Serializable value, which matches the
            // getSerializable read in onCreate.
            frg.arguments = bundleOf(
                COMEBACK_VAUCHER to comebackVaucher
            )
            return frg
        }
    }
}
