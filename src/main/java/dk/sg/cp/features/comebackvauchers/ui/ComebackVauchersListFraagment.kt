/*
 * Shows the comeback vouchers list, routing presenter results into the list view and list taps
 * into presenter calls and analytics events. onViewCreated calls configure, which wires the back
 * button, the selection and activation callbacks, and a scroll listener that fades in the app bar
 * and tints the status bar; it also starts the feed subscription when branding allows it. The
 * presenter answers through the view callbacks below, which switch visibility between the list and
 * the error panel. Each row's spinner is keyed by voucher id: it is shown before an activation
 * request and hidden when the presenter reports the result.
 */
package dk.sg.cp.features.comebackvauchers.ui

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
import dk.sg.cp.api.ApiException
import dk.sg.cp.databinding.FragmentComebackvauchersListBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresented
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.comebackvauchers.model.CPComebackvaucherResp
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import moxy.presenter.InjectPresenter
import java.net.UnknownHostException

class ComebackVauchersListFraagment :
    BaseFragment<FragmentComebackvauchersListBinding>({ inflater, container, attachToRoot ->
        FragmentComebackvauchersListBinding.inflate(
            inflater,
            container,
            attachToRoot
        )
    }), ComebackVauchersListPresenterView {

    @InjectPresenter
    lateinit var comebackVauchersPreenter: ComebackVauchersListPresented

    // Set by the host; the default does nothing, so a tap is ignored until the host replaces it.
    var onCombackVaucherSelected: (CPComebackVaucher) -> Unit = {}
    var onQuitComebackCouponsListList: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    fun configure() {
        binding.btnBack.setOnClickListener {
            onQuitComebackCouponsListList()
        }

        if (BrandingUtil.isWeblateScreen) {
            var vouchersTitle = getTranslationValue("S181_Title_Vouchers")
            // Keeps only the text before the first "(", trimmed, so a value such as "Vouchers (3)"
            // becomes "Vouchers".
            binding.viewAppBarTitle.text = vouchersTitle.split("(")[0].trim()
        }
        // The title starts invisible; the scroll listener raises its alpha as the list moves.
        binding.viewAppBarTitle.alpha = 0f

        // With splitting off, only one child gets a touch sequence at a time, so two rows cannot
        // be pressed together.
        binding.vauchersList.isMotionEventSplittingEnabled = false
        binding.vauchersList.onCombackVaucherSelected = {
            onCombackVaucherSelected(it)
            EventLogger.sendClickOrDetailEvent(
                it, "comeback_vouchers_list_screen > offer > comeback_vouchers"
            )
        }
        // The row spinner is shown before the request; a null id uses "" as its key. The activated
        // flag is read before the presenter answers, so it picks deactivation or activation and is
        // also what sendActivationEvent reports.
        binding.vauchersList.onActivateCombackVaucher = {
            binding.vauchersList.updateLoadingStatus(it.id ?: "", LoadingStatus.SHOW)
            if (it.activated) comebackVauchersPreenter.deactivateVaucher(it)
            else {
                comebackVauchersPreenter.activateVaucher(it)
                EventLogger.logStellarEvent(
                    "OfferClipped",
                    mutableMapOf(
                        "ItemId" to it.articleNumber!!,
                        "PMROfferId" to it.pmrOfferId!!,
                        "Promotion" to it.promotionId!!,
                        "EventId" to it.eventId!!,
                        "MarketingCookiesConsent" to AppSettings.shouldSendMarketingEvents.toString()
                    )
                )
            }
            EventLogger.sendActivationEvent(
                it.activated, it, "comeback_vouchers_list_screen > offer > comeback_vouchers"
            )
        }
        binding.vauchersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                try {
                    // The nav bar shows once the offset reaches half the app bar height. With a
                    // 120 px app bar, the threshold is 60; at an offset of 100, scrollAlpha is
                    // 0.5, and from 200 on it stays at 1.
                    val scrollY = recyclerView.computeVerticalScrollOffset().toFloat()
                    val showNavbar = when {
                        scrollY < binding.viewAppbar.height / 2f -> false
                        else -> true
                    }

                    val scrollAlpha = (scrollY / 200f).coerceAtMost(1f)
                    // Below the threshold the bar stays fully opaque but gets a transparent
                    // background. Above it, the bar's alpha follows scrollAlpha.
                    binding.viewAppbar.alpha = if (showNavbar) scrollAlpha else 1f
                    binding.viewAppBarTitle.alpha = scrollAlpha
                    val BG_PRIMARY = ContextCompat.getColor(App.self, R.color.bg_primary)
                    val BG_PRIMARY_INV = ContextCompat.getColor(App.self, R.color.bg_primary_inverse)
                    val bgColor = if (!showNavbar) BG_PRIMARY else BG_PRIMARY_INV

                    binding.viewAppbar.setBackgroundColor(
                        if (!showNavbar) ContextCompat.getColor(
                            App.self,
                            R.color.transparent
                        ) else bgColor
                    )

                    binding.btnBack.setImageResource(
                        if (!showNavbar) R.drawable.ic_back_inverse else R.drawable.ic_back
                    )
                    // The circular button background is swapped only when branding shows the
                    // language picker; otherwise the back button keeps its background.
                    if (BrandingUtil.isShowLangPicker)
                        binding.btnBack.setBackgroundResource(
                            if (!showNavbar) R.drawable.background_circle_button
                            else R.color.transparent
                        )

                    // The inverse colour at scrollAlpha is blended over the primary colour: pure
                    // primary at offset 0 and pure inverse from 200 on.
                    var translucentColor =
                        ColorUtils.setAlphaComponent(BG_PRIMARY_INV, (255 * scrollAlpha).toInt())
                    activity?.window?.statusBarColor = ColorUtils.compositeColors(
                        translucentColor,
                        BG_PRIMARY
                    )
                    if (!showNavbar) {
                        useLightStatusBarText()
                    } else {
                        useDarkStatusBarText()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        })

        // Without this flag, no feed subscription starts, so neither the load nor the error
        // callback is triggered from here.
        if (BrandingUtil.isShowComebackVauchers) {
            comebackVauchersPreenter.subscribeToComebackVauchersFeed()
        }

        if (BrandingUtil.isWeblateScreen) {
            var vouchersTitle = getTranslationValue("S181_Title_Vouchers")
            binding.errorOfferPageTitle.text = vouchersTitle.split("(")[0].trim()
            binding.vauchersErrorTitle.setSimpleTranslation("S181_Error_Messsage_Title")
            binding.vauchersErrorContent.setSimpleTranslation("S181_Error_Messsage_Content")
        }
        binding.vauchersList.changeItemListName("comeback_vouchers_list_screen > offer > comeback_vouchers")
    }

    // The clubs branding uses its own main background for the dark status bar; other brandings
    // defer to the base class.
    override fun getDarkStatusBarBgColor(ctx: Context): Int {
        if (BrandingUtil.isShowClubs)
            return ContextCompat.getColor(ctx, R.color.bg_main_2)
        return super.getDarkStatusBarBgColor(ctx)
    }

    // A successful load hides the error panel and reveals the list, undoing an earlier error
    // state.
    override fun onComebackVauchersLoaded(cards: List<CPComebackVaucher>) {
        binding.vauchersList.setData(cards)
        binding.comebackVauchersErrorMessage.visibility = View.GONE
        binding.vauchersList.visibility = View.VISIBLE
    }

    override fun onComebackVauchersUpdateError(s: String, t: Throwable) {
        super.onComebackVauchersUpdateError(s, t)
    }

    // The error panel is shown before the error is classified. The ChaosMonkeyError message and
    // the two offer-failure names return silently, leaving only the panel. A missing host opens
    // the network dialog instead of an error message.
    override fun onComebackVauchersLoadingError(error: Throwable) {
        binding.comebackVauchersErrorMessage.visibility = View.VISIBLE
        binding.vauchersList.visibility = View.GONE
        if (error is ApiException) {
            if (error.message?.trim() == "ChaosMonkeyError") return
            when (error.errorName?.trim()) {
                "GetPersonalizedOffersFailed", "GetMembershipOffersFailed" -> return
                else -> showError(error)
            }
        } else if (error is UnknownHostException) {
            showNetDialog()
        } else {
            showError(error)
        }
    }

    override fun onComebackVaucherActivated(
        resp: CPComebackvaucherResp?,
        comebackVaucher: CPComebackVaucher
    ) {
        // resp is not read. The spinner is hidden, and the feed is resubscribed with true so the
        // list is rebuilt from the next load.
        binding.vauchersList.updateLoadingStatus(comebackVaucher.id!!, LoadingStatus.HIDE)
        comebackVauchersPreenter.subscribeToComebackVauchersFeed(true)
    }

    override fun onComebackVaucherDeactivated(
        resp: CPComebackvaucherResp?,
        comebackVaucher: CPComebackVaucher
    ) {
        binding.vauchersList.updateLoadingStatus(comebackVaucher.id!!, LoadingStatus.HIDE)
        comebackVauchersPreenter.subscribeToComebackVauchersFeed(true)
    }

    // New vouchers announced here are ignored; the list changes only through a feed load.
    override fun onNewComebackVaucherAvailable(comebackVaucher: CPComebackVaucher) {
    }
}
