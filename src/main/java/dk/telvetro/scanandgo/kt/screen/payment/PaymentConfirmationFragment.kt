/*
 * Shows the payment confirmation screen: the cart total, tax and any discount, a list of stored
 * payment cards, and a slide control that confirms payment. Card data is read from AccountHolder
 * and refreshed through CardsPresenter, whose onCadsLoaded callback rebinds the list and
 * recomputes whether sliding is allowed. Completing the slide checks connectivity on a background
 * thread, then on the main thread resets the slider and either passes the selected card to
 * paymentConfirmListener or shows an error. The host must assign the three listener properties,
 * since each defaults to a no-op.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseActivity
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.screen.card.CardsPresenter
import dk.telvetro.scanandgo.kt.screen.card.CardsPresenterView
import dk.telvetro.scanandgo.kt.screen.dev.DeveloperActivity
import dk.telvetro.scanandgo.kt.util.FormatUtils
import dk.telvetro.scanandgo.kt.util.SgNetworkState
import dk.telvetro.scanandgo.kt.widget.SlideToActView
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentPaymentConfirmationBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.sdk.ParametersProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.startActivity

@Suppress("unused")
class PaymentConfirmationFragment :
    BaseFragment<FragmentPaymentConfirmationBinding>(FragmentPaymentConfirmationBinding::inflate),
    SlideToActView.OnSlideCompleteListener,
    CardsPresenterView {

    @InjectPresenter
    lateinit var cardsPresenter: CardsPresenter

    /**
     * Invoked with the card selected in listCards once a slide completes and the internet check
     * passes.
     */
    var paymentConfirmListener: (PaymentMean) -> Unit = {}
    var paymentCancelListener: () -> Unit = {}

    var onCardsManagementClick: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    /**
     * The cards argument is not read; the list and slider state both come from
     * AccountHolder.getCards(), and the refresh spinner set in configure or by pull-to-refresh is
     * cleared here.
     */
    override fun onCadsLoaded(cards: PaymentMeans) {
        binding.viewRefresher?.isRefreshing = false
        binding.listCards.setData(AccountHolder.getCards())
        // Enabling here looks at stored cards and MobilePay availability.
        binding.btnConfirmPayment.isEnabled = AccountHolder.getCards().toList().isNotEmpty() || AccountHolder.getCards().isMobilePayAvailable()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun configure() {
        // Sliding is allowed with no stored cards if MobilePay is available; onCadsLoaded applies
        // the same rule.
        binding.btnConfirmPayment.isEnabled = AccountHolder.getCards().toList().isNotEmpty() || AccountHolder.getCards().isMobilePayAvailable()
        binding.btnConfirmPayment.onSlideCompleteListener = this

        binding.closeBtn.onClick {
            paymentCancelListener.invoke()
        }
        // Developer screen opens only in dev mode; returning true marks the long press as handled
        // either way, so it does not also fire the close click.
        binding.closeBtn.setOnLongClickListener {
            when (Preferences.isDevModeEnabled) {
                true -> startActivity<DeveloperActivity>()
                false -> {}
            }

            return@setOnLongClickListener true
        }

        // The underline spans the whole label, from 0 to its length, with no span flags.
        if (ParametersProvider.instance.underlineTopRightCornerCloseButtons) {
            val spannable = SpannableString(binding.closeBtn.text)
            spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
            binding.closeBtn.text = spannable
        }

        // A stored card with an unsupported provider triggers an immediate reload, while the list
        // at 95 still shows the current cards until onCadsLoaded rebinds it.
        if (AccountHolder.getCards().hasCardWithNotSupportedProvider()) {
            binding.viewRefresher?.isRefreshing = true
            reloadCards()
        }

        binding.listCards.setData(AccountHolder.getCards())
        binding.listCards.onCardsManagementClick = { onCardsManagementClick.invoke() }
        binding.viewRefresher.setOnRefreshListener {
            binding.viewRefresher?.isRefreshing = true
            reloadCards()
        }

        // The default slider text stays unless the extras provider exists and returns a non-null
        // text.
        ParametersProvider.instance.uiExtrasProvider?.provideCustomPaymentSliderText()?.let { text ->
            binding.btnConfirmPayment.text = text
        }

        displayCheckout()

        // Pads the refresher's top by the status bar height so content is not drawn under it; the
        // insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.viewRefresher) { v, ins ->
            val safeInsets = ins.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, safeInsets.top, 0, 0)
            ins
        }
    }

    private fun reloadCards() {
        cardsPresenter.loadCards(true, true)
    }

    override fun onResume() {
        super.onResume()

        // runCatching swallows a failed toInt or a host that is not a BaseActivity, leaving the
        // status bar as it was; a dark background selects light icons.
        ParametersProvider.instance.scannerAndroidUISystemBarBackgroundColor?.let {
            runCatching {
                val sysBarColor = it.toInt()
                requireActivity().window?.statusBarColor = sysBarColor
                when (ParametersProvider.instance.scannerAndroidUISystemBarBackgroundIsDark) {
                    true -> (requireActivity() as BaseActivity<*>).setupLightStatusBarIconsColor()
                    else -> (requireActivity() as BaseActivity<*>).setupDarkStatusBarIconsColor()
                }
            }
        }
    }

    fun displayCheckout() {
        val checkout = AccountHolder.shoppingCart

        binding.textAmount.text = FormatUtils.formatMoneyAmount(checkout.totalPrice, true, requireContext())
        // Tax is formatted without the context argument that the total uses.
        binding.textSubAmount.text = "${getString(R.string.ReceiptDetails_Tax)} ${FormatUtils.formatMoneyAmount(checkout.getDisplayTax(), true)}"

        // Show the discount section when a membership discount changed the price or a digital refund was applied
        if ((checkout.totalBasketPriceWithoutMembershipDiscount ?: 0) > 0 &&
            checkout.totalPrice != checkout.totalBasketPriceWithoutMembershipDiscount ||
            (checkout.digitalRefundAmountApplied ?: 0) > 0) {

            // The condition groups as (base > 0 && total != base) || refund > 0. Example: base
            // 10000 and total 9000 passes and strikes through 10000; base null with refund 500
            // also passes, and the struck-through price then shows 0.
            binding.discountLayout.visibility = View.VISIBLE
            binding.textPriceWithoutDiscount.text = SpannableString(FormatUtils.formatMoneyAmount(checkout.totalBasketPriceWithoutMembershipDiscount ?: 0L, true, requireContext())).apply {
                setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // With a digital refund the title joins the discount and refund labels with a space.
            val digitalDiscountTitle = if ((checkout.digitalRefundAmountApplied ?: 0) > 0) {
                    "%s %s".format(getString(R.string.Loyalty_PriceDiscountInPayment),
                        getString(R.string.Loyalty_DigitalRefundInPayment))
                } else {
                    getString(R.string.Loyalty_PriceDiscountInPayment)
                }
            binding.textPriceTitle.text = digitalDiscountTitle
        } else {
            binding.discountLayout.visibility = View.GONE
            binding.textPriceTitle.setText(R.string.Scan_AtBetale)
        }
    }

    fun updateCards() {
        // Same rebind as in onCadsLoaded, but without touching the slider's enabled state.
        binding.listCards?.setData(AccountHolder.getCards())
    }

    override fun onSlideComplete(view: SlideToActView) {
        // The first lambda is doAsync's exception handler, logging any failure of the background
        // block under the Pay category.
        doAsync(
            {
                AppLog.ex(LogCategory.Pay, it)
            }
        ) {
            // Runs on the background thread; only the result is carried to the main-thread block.
            val isConnectionAvailable = SgNetworkState.isInternetConnectionAvailable()

            GlobalScope.launch(Dispatchers.Main) {
                // The slider is reset before any outcome, so it can be slid again after an error
                // or with no card selected.
                view.resetSlider()
                if (isConnectionAvailable) {
                    // With no card selected the slide only resets and nothing is confirmed.
                    binding.listCards.selectedCard?.let {
                        paymentConfirmListener(it)
                    }
                } else {
                    // Connected to a network but failing the internet check shows the
                    // service-unavailable message; otherwise the missing-network message.
                    showMessage(if (NetworkState.isConnected()) R.string.Error_SGPUnavailable else R.string.Common_MissingNetwork)
                }
            }
        }
    }

    /**
     * Card removal needs no reaction on this screen.
     */
    override fun onCardRemoved() {}
}
