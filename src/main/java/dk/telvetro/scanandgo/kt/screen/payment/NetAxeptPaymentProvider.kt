/*
 * A PaymentProvider that pays and cancels through the SGPayment service and turns the replies into
 * SgpPaymentStatus values and PaymentError entries. doPayment picks a path by card type: "mp"
 * posts a MobilePay request, and anything else posts a card request with a signature JWT and a
 * payload JWT built from the profile. When a redirect URL comes back, it is stored on the basket
 * and the basket becomes AccountHolder's shopping cart. Error bodies are parsed into
 * SgpPaymentInfo and passed to updateLastError, which maps codes onto PaymentError values in the
 * ErrorHolder.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.sgp.SgpBrowserInfo
import dk.telvetro.scanandgo.api.sgp.SgpMobilePayPaymentRequest
import dk.telvetro.scanandgo.api.sgp.SgpPaymentInfo
import dk.telvetro.scanandgo.api.sgp.SgpPaymentRequest
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.api.sgp.SgpStatusInfo
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import retrofit2.Response
import java.io.IOException

class NetAxeptPaymentProvider : PaymentProvider {
    override fun createMobilePayRequest(
        basket: ShoppingCart,
        browserInfo: SgpBrowserInfo
    ): SgpMobilePayPaymentRequest {
        // The !! turns a null default request into a NullPointerException, giving a non-null
        // return type.
        return super.createMobilePayRequest(basket, browserInfo)!!
    }

    override fun createRequest(
        card: PaymentMean?,
        basket: ShoppingCart,
        browserInfo: SgpBrowserInfo
    ): SgpPaymentRequest =
        super.createRequest(card, basket, browserInfo)

    /**
     * Returns null only when a successful response has no body. IOException from execute
     * propagates; every other outcome returns a status.
     */
    @Throws(IOException::class)
    override fun doPayment(card: PaymentMean?,
                            basket: ShoppingCart,
                            browserInfo: SgpBrowserInfo,
                            errorHolder: ErrorHolder): SgpPaymentStatus? {
        val profile = AccountHolder.profile
        var status: SgpPaymentStatus

        // A null card has a null type, so it takes the card path with a null card.
        if (card?.type == "mp") {
            val request = createMobilePayRequest(basket, browserInfo)
            val result = ServiceApi.getSGPayment().payWithMobilePay(request, profile.getTokenForHeimdal()).execute()
            if (result.isSuccessful) {
                val paymentInfo = result.body() ?: return null
                if (paymentInfo.success) {
                    // The redirect URI goes into the 3-D fields and the basket is saved as the
                    // current cart. Only an immediate PAID is finalized; otherwise PENDING is
                    // returned.
                    basket.requires3D = true
                    basket.url3D = paymentInfo.mobilePayAppRedirectUri
                    AccountHolder.shoppingCart = basket
                    if (paymentInfo.status === SgpPaymentStatus.PAID) {
                        AccountHolder.finalizePayment(SgpPaymentStatus.PAID)
                        return SgpPaymentStatus.PAID
                    }
                    return SgpPaymentStatus.PENDING
                }
                // A 2xx reply with success false counts as declined without touching errorHolder.
                return SgpPaymentStatus.DECLINED
            } else {
                // Any failure to read or parse the error body gives null, leaving errorHolder
                // unchanged.
                val error: SgpPaymentInfo? = try {
                    ParametersProvider.instance.mapper.readValue<SgpPaymentInfo>(result.errorBody()?.charStream(), SgpPaymentInfo::class.java)
                } catch (e: Throwable) {
                    null
                }
                if (error != null)
                    updateLastError(error, errorHolder)
                // Unlike the card path, this path returns without calling finalizePayment for
                // DECLINED or PENDING.
                return SgpPaymentStatus.DECLINED
            }
        } else {
            val request = createRequest(card, basket, browserInfo)
            val sig = CryptoUtil.generateSGPJwt(profile.sgpPhoneId ?: "", profile.keyForSGPayment())
            val payload = CryptoUtil.generateSGPRequestJwt(request, profile)
            val response = ServiceApi.getSGPayment().pay(request, profile.getTokenForHeimdal(), sig, payload).execute()
            if (response.isSuccessful) {
                val paymentInfo = response.body() ?: return null
                if (paymentInfo.success) {
                    status = SgpPaymentStatus.PAID
                } else {
                    // An unsuccessful reply that has an authorize URL keeps that URL for the 3-D
                    // step and uses the server's own status. Without a URL, the payment is
                    // DECLINED.
                    if (!paymentInfo.authorize.url.isBlank()) {
                        basket.requires3D = true
                        basket.url3D = paymentInfo.authorize.url
                        AccountHolder.shoppingCart = basket
                        status = paymentInfo.status
                    } else {
                        status = SgpPaymentStatus.DECLINED
                    }
                }

                // Only statuses accepted by isFailed record the reply's error details.
                if (status.isFailed()) {
                    updateLastError(paymentInfo, errorHolder)
                }
            } else {
                status = SgpPaymentStatus.DECLINED
                val error: SgpPaymentInfo? = try {
                    ParametersProvider.instance.mapper.readValue<SgpPaymentInfo>(response.errorBody()?.charStream(), SgpPaymentInfo::class.java)
                } catch (e: Throwable) {
                    null
                }
                if (error != null) {
                    // PaymentAlreadyInProgress turns the failure into PENDING and records no
                    // error.
                    if (error.reason == "PaymentAlreadyInProgress") {
                        status = SgpPaymentStatus.PENDING
                    } else {
                        updateLastError(error, errorHolder)
                    }
                }
            }
        }

        // Reached only by the card path, which finalizes every outcome, including DECLINED and
        // PENDING.
        AccountHolder.finalizePayment(status)

        return status
    }

    /**
     * Netaxept errors are matched by a case-insensitive prefix, and the code comes from data.code
     * when it is not blank, else from the name's suffix. For example, "NetaxeptError51" with no
     * data gives "51" and so NetAxeptError51. "netaxepterror51" is left whole, because replace is
     * case-sensitive. Other names go to the inherited handling.
     */
    override fun updateLastError(error: SgpPaymentInfo, errorHolder: ErrorHolder) {
        val errorName = error.errorName
        if (errorName.startsWith("NetaxeptError", true)) {
            val code = error.data?.code
            val errorValue =
                if (error.data != null && code != null && !code.isBlank()) {
                    error.data?.code ?: ""
                } else {
                    errorName.replace("NetaxeptError", "")
                }
            updateLastError(errorValue, errorHolder)
        } else
            super.updateLastError(error,errorHolder)
    }

    /**
     * Returns true only when the cancel call fails with an error body containing OrderAlreadyPaid,
     * in any case. A successful cancel, a thrown call or an unreadable body all return false.
     */
    override fun cancelPayment(): Boolean {
        val profile = AccountHolder.profile
        val status = SgpStatusInfo()
        status.status = SgpPaymentStatus.CANCELLED
        val sig = CryptoUtil.generateSGPJwt(profile.sgpPhoneId ?: "", profile.keyForSGPayment())
        val payload = CryptoUtil.generateSGPRequestJwt(status, profile)
        var response: Response<SgpPaymentInfo>? = null
        try {
            // Cancels the current cart's paymentRef, signed like a payment, with the status object
            // as the JWT payload.
            response = ServiceApi.getSGPayment().cancelPayment(AccountHolder.shoppingCart.paymentRef, status, profile.getTokenForHeimdal(), sig, payload).execute()
        } catch (t: Throwable) {
        }
        if (response == null || response.isSuccessful)
            return false

        var body: String? = ""
        try {
            body = response.errorBody()?.string() ?: ""
        } catch (t: Throwable) {
        }

        return body?.contains("OrderAlreadyPaid", ignoreCase = true)?:false
    }

    /**
     * A cancelled status is renamed NetaxeptErrorCancel, so updateLastError derives code "Cancel"
     * (unless data.code overrides it) and looks up config key NetaxeptErrorCancel. An unpaid
     * status whose errorName is exactly NetaxeptError becomes DECLINED. The object from super is
     * changed in place and returned.
     */
    override fun checkStatus(basket: ShoppingCart, errorHolder: ErrorHolder): SgpPaymentInfo? {
        val status = super.checkStatus(basket, errorHolder)
        status?.let {
            val the = status.status
            if (the.isCancelled()) {
                status.errorName = "NetaxeptErrorCancel"
                updateLastError(status, errorHolder)
            } else if (the.isUnPaid() && status.errorName == "NetaxeptError") {
                status.status = SgpPaymentStatus.DECLINED
            }
        }
        return status
    }

    /**
     * Listed codes map to fixed PaymentError values. Any other code looks up the config key
     * NetaxeptError<code> and shows it as CustomError text; if the lookup throws, it falls back to
     * UnknownError with the key itself as text.
     */
    private fun updateLastError(code: String, errorHolder: ErrorHolder) {
        when (code) {
            "5" -> errorHolder.lastError = PaymentError.NetAxeptError5
            "14" -> errorHolder.lastError = PaymentError.NetAxeptError14
            "33" -> errorHolder.lastError = PaymentError.NetAxeptError33
            "41" -> errorHolder.lastError = PaymentError.NetAxeptError41
            "43" -> errorHolder.lastError = PaymentError.NetAxeptError43
            "51" -> errorHolder.lastError = PaymentError.NetAxeptError51
            "54" -> errorHolder.lastError = PaymentError.NetAxeptError54
            "64" -> errorHolder.lastError = PaymentError.CardNotExist
            "84" -> errorHolder.lastError = PaymentError.NetAxeptError84
            "98" -> errorHolder.lastError = PaymentError.NetAxeptError98
            "MZ" -> errorHolder.lastError = PaymentError.NetAxeptErrorMZ
            "T1" -> errorHolder.lastError = PaymentError.NetAxeptErrorT1
            else ->
                try {
                    val msg = ResourceProvider.getConfigValueString("NetaxeptError$code")
                    errorHolder.lastError = PaymentError.CustomError
                    // customText is set after lastError is replaced, so it lands on the newly
                    // stored error rather than the previous one.
                    errorHolder.lastError.customText = msg
                } catch (e: Exception) {
                    errorHolder.lastError = PaymentError.UnknownError
                    errorHolder.lastError.customText = "NetaxeptError$code"
                }
        }
    }
}
