/*
 * Runs a checkout payment on a background thread and reports the result to the view on the main
 * thread. A call first enrolls the profile if needed and exits early for a closed cart. It then
 * starts the payment and polls the provider's status until the status leaves pending and waiting,
 * or until the retry budget runs out. Inside that loop it may start one payment transaction and,
 * for "mp" means, open the 3-D URL in another app. errorHolder.lastError is written by provider
 * calls and read to choose the reported error. mpAppStarted is reset per payment and, once set,
 * blocks any further transaction or app launch.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.sgp.SgpBrowserInfo
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.checkin.CheckinReport
import dk.telvetro.scanandgo.kt.screen.enroll.EnrollPresenter
import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory.Pay
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.sdk.ParametersProvider
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class PaymentPresenter2 : MvpPresenter<PaymentPresenterView>() {

    val errorHolder: ErrorHolder = ErrorHolder()
    private val mpAppStarted: AtomicBoolean = AtomicBoolean(false)

    fun pay(mean: PaymentMean?, browserInfo: SgpBrowserInfo, allowPaymentIfWaiting: Boolean = false) {

        AppLog.event(Pay, "payment started: ${mean?.type}, $allowPaymentIfWaiting")

        // The first lambda is Anko's exception handler: any throw from the task is logged and
        // surfaced as whatever error errorHolder last recorded.
        doAsync({
            AppLog.ex(Pay, it)
            AppLog.event(Pay, "failed to make payment: ${it.message}")

            GlobalScope.launch(Dispatchers.Main) {
                viewState.onPaymentError(errorHolder.lastError)
            }

        }, {
            var res: SgpPaymentStatus? = null
            val shoppingCart = AccountHolder.shoppingCart

            val profile = AccountHolder.profile
            // A logged-in profile without an sgpPhoneId is enrolled before paying; the enrollment
            // result is not checked here.
            if (profile.isLoggedIn && profile.sgpPhoneId.isNullOrEmpty()) {
                EnrollPresenter().enrollSgp(profile, "payment2, sgpPhoneId is empty")
            }

            // A closed cart is treated as already paid and goes straight to the success path.
            if (shoppingCart.closed) {
                GlobalScope.launch(Dispatchers.Main) {
                    handlePaymentSuccess(shoppingCart, mean)
                }
                return@doAsync
            }

            // The loop pre-decrements repeat, so it runs at most 17 polls: 18 → 17 on the first
            // check, and it stops when it reaches 0. repeat stays positive only when the loop
            // exits by break or because the status settled.
            var repeat = 18
            if (shoppingCart.requiresPayment()) {

                if (!NetworkState.isConnected()){
                    GlobalScope.launch(Dispatchers.Main) {
                        viewState.onPaymentError(PaymentError.NetworkPrePaymentError)
                    }
                    return@doAsync
                }

                // A null mean starts the payment with an empty alias.
                AccountHolder.startPayment(mean?.alias ?: "", shoppingCart)
                mpAppStarted.set(false)

                var waitTime = 1500L
                var lastNeRes = false
                // `isPending() != false` is also true for a null res, so the loop keeps polling
                // while the status is unknown, pending or waiting.
                while ((res?.isPending() != false || res?.isWaiting() != false) && --repeat > 0) {

                    try {
                        val prevRes = res?.name ?: "N/A"

                        if (NetworkState.isConnected()) {
                            // An empty paymentRef forces repeat to 0. The next check decrements it
                            // to -1, and the call then ends with UnknownError.
                            if (shoppingCart.paymentRef.isEmpty()) {
                                AppLog.event(Pay, "error: paymentRef is empty")
                                repeat = 0
                                continue
                            }

                            // Prints the poll number: on the first pass repeat is 17, so this logs
                            // 1.
                            AppLog.event(Pay, "checking payment status ${18 - repeat}")
                            res = checkStatus(shoppingCart)
                            if (prevRes != res?.name) {
                                AppLog.event(Pay, "Payment status changed $prevRes -> $res")
                            }
                            // lastNeRes latches once any status other than WAITING is seen, so
                            // later WAITING results no longer skip straight to the transaction.
                            if (res != null && res != SgpPaymentStatus.WAITING)
                                lastNeRes = true
                        }

                        // With allowPaymentIfWaiting and no external app launched yet, an initial
                        // WAITING, a failed or a cancelled status falls through to a new
                        // transaction instead of being evaluated.
                        if (allowPaymentIfWaiting && !mpAppStarted.get()
                                && (res?.isWaiting() == true && !lastNeRes
                                || res?.isFailed() == true
                                || res?.isCancelled() == true)
                        ) {
                            // go on to the payment transaction without evaluating the status
                        }
                        else if (res == null || res?.isPending() == true || res?.isWaiting() == true) {
                            // The first wait is 1.5 s and every later wait is 10 s.
                            Thread.sleep(waitTime)
                            waitTime = 10000L
                            continue
                        }
                        else if (res.isSuccess() == true || errorHolder.lastError == PaymentError.BamboraUnresponsiveError) {
                            AccountHolder.finalizePayment(res)
                            break
                        }
                        else if (res.isPending() != true && res.isUnPaid() != true && res?.isWaiting() != true){
                            AccountHolder.finalizePayment(res)
                            break
                        }
                        else if (!allowPaymentIfWaiting && res?.isUnPaid() == true)
                            break

                        // A transaction runs only when the network is up, the check-in BLE
                        // signature is non-empty, and no external app was launched.
                        if (NetworkState.isConnected() && blePackagePresent() && !mpAppStarted.get()) {

                            AppLog.event(Pay, "starting payment transaction")

                            res = doPayment(mean, shoppingCart, browserInfo)
                            if (res?.isCancelled() == true || res?.isFailed() == true) {
                                AccountHolder.finalizePayment(SgpPaymentStatus.CANCELLED)
                                // For a mean whose isMobilePayCard() is true, the recorded error
                                // becomes NetworkError unless it is one of the two amount-mismatch
                                // errors.
                                if (mean?.isMobilePayCard() == true && errorHolder.lastError !== PaymentError.BasketAmountMismatch && errorHolder.lastError !== PaymentError.OrderAmountMismatch)
                                    errorHolder.lastError = PaymentError.NetworkError

                                break//skip transaction states polling
                            }

                            if (shoppingCart.requires3D
                                    && (res?.isUnPaid() == true
                                    || res?.isPending() == true
                                    || res?.isWaiting() == true)
                            ) {
                                // For "mp", res is cleared so polling continues with a 10 s sleep
                                // while the external app handles the 3-D step. Other means break
                                // out, and the view then receives onRequire3D.
                                if (mean?.type == "mp") {
                                    res = null

                                    startMpAppIfNotStarted(shoppingCart.url3D)
                                } else {
                                    break
                                }

                            }
                        }

                        if (res == null)
                            Thread.sleep(10000L)

                    } catch (ex: IOException) {
                        AppLog.ex(Pay, ex)
                        AccountHolder.finalizePayment(SgpPaymentStatus.CANCELLED)
                        errorHolder.lastError = PaymentError.NetworkError
                    }
                }
            }

            // repeat <= 0 means the poll budget was used up or paymentRef was empty.
            if (repeat <= 0) {
                AppLog.event(Pay, "payment error: waiting for too long")
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onPaymentError(PaymentError.UnknownError)
                }
                return@doAsync
            }

            GlobalScope.launch(Dispatchers.Main) {
                // Precedence: success, then unpaid with allowPaymentIfWaiting (skip), then
                // cancelled, then errors. A still-pending 3-D card payment falls to the last
                // branch.
                if (res?.isSuccess() == true) {
                    handlePaymentSuccess(shoppingCart, mean)

                } else if (res?.isUnPaid() == true && allowPaymentIfWaiting) {
                    AppLog.event(Pay, "payment skipped by timeout")
                    viewState.onPaymentSkip()

                } else if (res?.isCancelled() == true) {
                    AppLog.event(Pay, "payment skipped by user")
                    viewState.onPaymentCancel()

                } else if (!shoppingCart.requires3D
                        || mean?.type == "mp"
                        || (res?.isPending() != true && res?.isWaiting() != true)
                ) {
                    // Only CustomError and UnknownError carry customText; without it, and for
                    // every other error, the enum name is logged.
                    val customText = when (errorHolder.lastError) {
                        PaymentError.CustomError -> errorHolder.lastError.customText ?: errorHolder.lastError.name
                        PaymentError.UnknownError -> errorHolder.lastError.customText ?: errorHolder.lastError.name
                        else -> errorHolder.lastError.name
                    }
                    AppLog.event(Pay, "payment error: $customText")
                    // A null status means no result was ever obtained, so the payment is finalized
                    // as declined.
                    if (res == null)
                        AccountHolder.finalizePayment(SgpPaymentStatus.DECLINED)

                    viewState.onPaymentError(errorHolder.lastError)

                } else {
                    AppLog.event(Pay, "payment requires3D")
                    viewState.onRequire3D()
                }
            }
        })
    }

    /**
     * Runs on the main thread because it calls the view; the payment mean is remembered before the
     * view is notified.
     */
    internal fun handlePaymentSuccess(basket: ShoppingCart, mean: PaymentMean?) {
        AppLog.event(Pay, "payment successful: ${basket.computeTotalItems()} item(s)")
        mean?.let { updateLastPaymentMeanIfNeeded(it) }
        viewState.onPaymentCompleted()
    }

    private fun startMpAppIfNotStarted(url3d: String) {
        // The flag is set on the calling thread right away, before the activity launch posted to
        // the main thread runs, so a later loop pass cannot launch a second time.
        if (!mpAppStarted.get()) {
            GlobalScope.launch(Dispatchers.Main) {
                val mpIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url3d)
                )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                ContextCompat.startActivity(ScannerLibrary.getApplicationContext(), mpIntent, Bundle())
            }
            mpAppStarted.set(true)
        }
    }

    fun updateLastPaymentMeanIfNeeded(mean: PaymentMean) {
        // Does nothing unless the SDK parameters ask to remember the last method.
        if (!ParametersProvider.instance.rememberLastPaymentMethod)
            return

        if (mean.type == "mp") {
            Preferences.isLastUsedPaymentMethodCard = false
        }
        else {
            Preferences.isLastUsedPaymentMethodCard = true
            val cards = AccountHolder.getCards()
            // The card with the matching alias is moved to the front and the reordered list is
            // stored back.
            cards.moveCardToFirstCardPositionByAlias(mean.alias)
            AccountHolder.setCards(cards)
        }
    }

    fun cancelPayment() {
        doAsync({
            AppLog.ex(Pay, it)
            AppLog.event(Pay, "failed to cancel payment: ${it.message}")
        }, {
            // The view hears about completion only when the provider reports a successful cancel;
            // a false result is silent.
            if (PaymentProviderFactory.getPaymentProvider().cancelPayment())
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onPaymentCompleted()
                }
        })
    }

    private fun blePackagePresent(): Boolean {
        val array = CheckinReport.bleInfo?.signature
        // A missing or empty signature counts as no BLE package.
        return if (array == null)
            false
        else
            array.isNotEmpty()
    }


    @Throws(IOException::class)

    private fun doPayment(
        mean: PaymentMean?,
        basket: ShoppingCart,
        browserinfo: SgpBrowserInfo
    ): SgpPaymentStatus? {
        return PaymentProviderFactory.getPaymentProvider().doPayment(mean, basket, browserinfo, errorHolder)
    }

    fun checkStatus(basket: ShoppingCart): SgpPaymentStatus? {
        // A null payment info gives a null status, which the polling loop treats as unknown and
        // keeps waiting on.
        val sgpPaymentInfo = PaymentProviderFactory.getPaymentProvider().checkStatus(basket, errorHolder)
            ?: return null

        return sgpPaymentInfo.status
    }
}
