/*
 * Runs a checkout payment on a background thread and reports one outcome to the view on the main
 * thread. pay starts the payment through AccountHolder and then loops over provider status checks.
 * Depending on each status, it waits, finalizes the payment, starts the real payment transaction,
 * or opens an external URL for 3-D confirmation. errorHolder is shared with the provider calls,
 * which record the last error in it; that error later picks the reported failure. mpAppStarted
 * keeps the external URL from being opened more than once per payment.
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
class PaymentPresenter : MvpPresenter<PaymentPresenterView>() {
    /**
     * Written by the payment provider during doPayment and checkStatus; read back to choose error
     * handling and the error sent to the view.
     */
    val errorHolder = ErrorHolder()
    /**
     * Set on the worker thread as soon as the 3-D URL launch is scheduled, so later loop passes
     * skip both the start-payment block and the waiting shortcuts.
     */
    private val mpAppStarted = AtomicBoolean(false)

    fun pay(mean: PaymentMean?, browserInfo: SgpBrowserInfo, allowPaymentIfWaiting: Boolean = false) {
        AppLog.event(Pay, "payment started: ${mean?.type}, $allowPaymentIfWaiting")
        // The error callback covers any exception not caught inside the loop and shows whatever
        // error the provider last recorded.
        doAsync({ e ->
            AppLog.ex(Pay, e)
            AppLog.event(Pay, "failed to make payment: ${e.message}")
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onPaymentError(errorHolder.lastError)
            }
        }) {
            var remaining = 18
            var lStat: SgpPaymentStatus? = null
            // The first wait is 1.5 s so a fast status change is seen quickly; every later wait is
            // 10 s.
            var waitSleep = 1500L
            val basket = AccountHolder.shoppingCart
            AccountHolder.profile.run {
                if (isLoggedIn && sgpPhoneId.isNullOrEmpty()) EnrollPresenter().enrollSgp(this, "payment, sgpPhoneId is empty")
            }

            // A closed cart is treated as already paid, so success is reported without any
            // polling.
            if (basket.closed) {
                GlobalScope.launch(Dispatchers.Main) {
                    handlePaymentSuccess(basket, mean)
                }
                return@doAsync
            } else if (basket.requiresPayment()) {
                if (NetworkState.isConnected()) {
                    AccountHolder.startPayment(mean?.alias ?: "", basket)
                    // Resets the launch flag so a previous payment's external app launch does not
                    // block this one.
                    mpAppStarted.set(false)
                    // set once a status other than WAITING has been seen
                    var midSuccess = false
                    // poll the payment status until it settles or the attempts run out
                    polling@ while ((lStat == null || lStat.isPending() || lStat.isWaiting()) && --remaining > 0) {
                        try {
                            val tStat = lStat?.name ?: "N/A"
                            if (NetworkState.isConnected()) {
                                // Without a payment reference there is nothing to poll. Setting
                                // remaining to 0 makes the outcome step report the timeout error.
                                if (basket.paymentRef.isEmpty()) {
                                    AppLog.event(Pay, "error: paymentRef is empty")
                                    remaining = 0
                                    break
                                }
                                AppLog.event(Pay, "checking payment status ${18 - remaining}")
                                lStat = checkStatus(basket)
                                if (tStat != lStat?.name) {
                                    AppLog.event(Pay, "Payment status changed $tStat -> $lStat")
                                }
                                // A status other than WAITING marks that the payment has moved on.
                                // After that, a later WAITING no longer jumps straight to starting
                                // the transaction.
                                if (lStat != null && lStat != SgpPaymentStatus.WAITING)
                                    midSuccess = true
                            }

                            // This do-while(false) is a breakable block. Plain break skips to the
                            // start-payment block, while break@polling ends the whole loop.
                            do {
                                // When waiting is allowed and no external app is open, three cases
                                // go straight to starting the transaction instead of waiting: a
                                // WAITING status never left, a failed status, or a cancelled
                                // status.
                                if (allowPaymentIfWaiting && !mpAppStarted.get()) {
                                    if (lStat?.isWaiting() == true && !midSuccess)
                                        break
                                    if (lStat?.isFailed() == true)
                                        break
                                    if (lStat?.isCancelled() == true)
                                        break
                                }

                                if (lStat == null || lStat.isPending() || lStat.isWaiting()) {
                                    Thread.sleep(waitSleep)
                                    waitSleep = 10000L
                                    // Continuing re-checks the loop condition, which uses up one
                                    // attempt.
                                    continue@polling
                                }

                                // A BamboraUnresponsiveError finalizes with whatever status is
                                // current, even if it is not a success.
                                if (lStat.isSuccess() || errorHolder.lastError == PaymentError.BamboraUnresponsiveError) {
                                    AccountHolder.finalizePayment(lStat)
                                    break@polling
                                }
                                if (!lStat.isPending() && !lStat.isUnPaid() && !lStat.isWaiting()) {
                                    AccountHolder.finalizePayment(lStat)
                                    break@polling
                                }
                                // With waiting allowed, an unpaid status falls through to the
                                // start-payment block below.
                                if (!allowPaymentIfWaiting && lStat.isUnPaid())
                                    break@polling
                            } while (false)

                            // woops, it appears we have to start payment for real
                            do {
                                // The && binds tighter than ||. The block is skipped when offline,
                                // or when there is no BLE signature and employeeId equals "not
                                // provided".
                                if (!NetworkState.isConnected() || !blePackagePresent() && AccountHolder.profile.employeeId == "not provided")
                                    break
                                if (mpAppStarted.get())
                                    break

                                AppLog.event(Pay, "starting payment transaction")
                                lStat = doPayment(mean, basket, browserInfo)
                                if (lStat?.isCancelled() == true || lStat?.isFailed() == true) {
                                    // For a MobilePay card, any other recorded error is reported
                                    // as a network error. The two amount mismatches and a payment
                                    // in progress with another mean keep their own error.
                                    AccountHolder.finalizePayment(SgpPaymentStatus.CANCELLED)
                                    if (mean?.isMobilePayCard == true &&
                                        errorHolder.lastError != PaymentError.BasketAmountMismatch &&
                                        errorHolder.lastError != PaymentError.OrderAmountMismatch &&
                                        errorHolder.lastError != PaymentError.PaymentInProgressWithOtherPaymentMeans
                                    ) errorHolder.lastError = PaymentError.NetworkError
                                    break@polling
                                } else if (basket.requires3D && (lStat?.isUnPaid() == true || lStat?.isPending() == true || lStat?.isWaiting() == true)) {
                                    // A 3-D payment with a non-"mp" mean ends polling here, and
                                    // the outcome step then calls onRequire3D. For "mp", the
                                    // status is cleared and the URL is opened, so polling goes on
                                    // while the user confirms.
                                    if (mean?.type != "mp")
                                        break@polling
                                    lStat = null
                                    startMpAppIfNotStarted(basket.url3D)
                                }
                            } while (false)

                            // A null status means either the external app was just opened or no
                            // status is known yet. The extra 10 s keeps the loop from spending
                            // attempts too fast.
                            if (lStat == null)
                                Thread.sleep(10 * 1000L)

                        } catch (e: IOException) {
                            AppLog.ex(Pay, e)
                            // An IOException on the last attempt finalizes the payment as
                            // cancelled with a network error. Earlier failures wait 7 s and retry.
                            if (remaining == 1) {
                                AccountHolder.finalizePayment(SgpPaymentStatus.CANCELLED)
                                errorHolder.lastError = PaymentError.NetworkError
                                break
                            }
                            Thread.sleep(7 * 1000L)
                        }
                    }
                } else {
                    //cannot even pay
                    GlobalScope.launch(Dispatchers.Main) {
                        viewState.onPaymentError(PaymentError.NetworkPrePaymentError)
                    }
                    return@doAsync
                }
            }

            // A remaining value above 0 means the loop stopped before its attempts ran out. Zero
            // comes from exhausted attempts or an empty paymentRef.
            if (remaining > 0) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (lStat?.isSuccess() == true)
                        handlePaymentSuccess(basket, mean)
                    else if (lStat?.isUnPaid() == true && allowPaymentIfWaiting) {
                        AppLog.event(Pay, "payment skipped by timeout")
                        viewState.onPaymentSkip()
                    } else if (lStat?.isCancelled() == true) {
                        AppLog.event(Pay, "payment skipped by user")
                        viewState.onPaymentCancel()
                    } else {
                        if (basket.requires3D && mean?.type != "mp" && (lStat?.isPending() == true || lStat?.isWaiting() == true)) {
                            AppLog.event(Pay, "payment requires3D")
                            viewState.onRequire3D()
                            return@launch
                        }
                        // UnknownError and CustomError log their custom text when present; every
                        // other error logs its enum name.
                        val errorStr = when (errorHolder.lastError) {
                            PaymentError.UnknownError, PaymentError.CustomError -> errorHolder.lastError.customText
                                ?: errorHolder.lastError.name
                            else -> errorHolder.lastError.name
                        }
                        AppLog.event(Pay, "payment error: $errorStr")
                        // If no status was ever obtained, the payment is finalized as DECLINED
                        // before the error is shown.
                        if (lStat == null) {
                            AccountHolder.finalizePayment(SgpPaymentStatus.DECLINED)
                        }
                        viewState.onPaymentError(errorHolder.lastError)
                    }

                }
            } else {
                AppLog.event(Pay, "payment error: waiting for too long")
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onPaymentError(PaymentError.UnknownError)
                }
            }
            return@doAsync
        }
    }

    /**
     * Called on the main thread because it updates the view directly.
     */
    internal fun handlePaymentSuccess(basket: ShoppingCart, mean: PaymentMean?) {
        AppLog.event(Pay, "payment successful: ${basket.computeTotalItems()} item(s)")
        if(mean != null) updateLastPaymentMeanIfNeeded(mean)
        viewState.onPaymentCompleted()
    }

    /**
     * False when there is no BLE info, no signature, or an empty signature.
     */
    private fun blePackagePresent(): Boolean =
        CheckinReport.bleInfo?.signature?.isNotEmpty() ?: false

    /**
     * The intent has to carry FLAG_ACTIVITY_NEW_TASK because it is started from the application
     * context, not an activity. The flag is set right after the launch is scheduled, without
     * waiting for the main thread to run it.
     */
    private fun startMpAppIfNotStarted(url3d: String) {
        if(!mpAppStarted.get()) {
            GlobalScope.launch(Dispatchers.Main) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url3d))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextCompat.startActivity(ScannerLibrary.getApplicationContext(), intent, Bundle() )
            }
            mpAppStarted.set(true)
        }
    }

    /**
     * This does nothing unless remembering the last payment method is enabled. A card mean is also
     * moved to the front of the saved cards by its alias, and the reordered list is stored back.
     */
    fun updateLastPaymentMeanIfNeeded(mean: PaymentMean){
        if(!ParametersProvider.instance.rememberLastPaymentMethod) {
            return;
        }
        if(mean.type == "mp"){
            Preferences.isLastUsedPaymentMethodCard = false
        } else {
            Preferences.isLastUsedPaymentMethodCard = true
            val cards = AccountHolder.getCards()
            cards.moveCardToFirstCardPositionByAlias(mean.alias)
            AccountHolder.setCards(cards)
        }
    }

    fun cancelPayment() {
        doAsync({ e ->
            AppLog.ex(Pay, e)
            AppLog.event(Pay, "failed to cancel payment: ${e.message}")
        }) {
            // The view hears about completion only when the provider reports that the cancel
            // succeeded. A false result or an exception is only logged.
            if (PaymentProviderFactory.getPaymentProvider().cancelPayment())
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onPaymentCompleted()
                }
            return@doAsync
        }
    }

    @Throws(IOException::class)
    private fun doPayment(mean: PaymentMean?, basket: ShoppingCart, info: SgpBrowserInfo): SgpPaymentStatus? {
        return PaymentProviderFactory.getPaymentProvider().doPayment(mean, basket, info, errorHolder)
    }

    /**
     * Returns null when the provider gives back no status info. The pay loop then treats null like
     * a pending status.
     */
    fun checkStatus(basket: ShoppingCart): SgpPaymentStatus? {
        val info = PaymentProviderFactory.getPaymentProvider().checkStatus(basket, errorHolder)
        return info?.status
    }
}
