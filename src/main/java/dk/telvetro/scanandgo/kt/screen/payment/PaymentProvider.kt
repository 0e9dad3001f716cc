/*
 * Default payment behaviour that concrete providers share: card and MobilePay request building,
 * status polling and mapping of server error names into PaymentError. Implementations must supply
 * only doPayment. checkStatus calls updateLastError, which writes the mapped error into the
 * caller's ErrorHolder. Both request builders read the BLE terminal signature from CheckinReport
 * and fall back to the check-in fallback shop's heimdalId as store id only when that signature is
 * blank.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.sgp.SgpBrowserInfo
import dk.telvetro.scanandgo.api.sgp.SgpMobilePayPaymentRequest
import dk.telvetro.scanandgo.api.sgp.SgpPaymentInfo
import dk.telvetro.scanandgo.api.sgp.SgpPaymentRequest
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.checkin.CheckinReport
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.LocaleUtil
import dk.telvetro.scanandgo.sdk.ParametersProvider
import java.io.IOException

interface PaymentProvider {

    /**
     * Returning false reports that no cancellation happened; providers that can cancel override
     * this.
     */
    fun cancelPayment(): Boolean {
        // NOP
        return false
    }

    fun checkStatus(basket: ShoppingCart, errorHolder: ErrorHolder): SgpPaymentInfo? {
        val profile = AccountHolder.profile

        // The JWT sent as authorization is signed with the profile's payment key over the phone
        // id, which becomes an empty string when unset.
        val authorization = CryptoUtil.generateSGPJwt(profile.sgpPhoneId ?: "", profile.keyForSGPayment())
        // The call runs synchronously through execute(), and a missing response body yields null
        // with no error recorded.
        val body = ServiceApi.getSGPayment().getPaymentInfo(basket.paymentRef, Preferences.paymentProviderType.name, profile.getTokenForHeimdal(), authorization).execute().body() ?: return null
        // A failed status or any non-blank errorName records an error, but the body is still
        // returned so the caller can inspect the status itself.
        if (body.status.isFailed() || !body.errorName.isNullOrBlank()) {
            updateLastError(body, errorHolder)
        }
        return body
    }

    @Throws(IOException::class)
    fun doPayment(mean: PaymentMean?, basket: ShoppingCart, browserInfo: SgpBrowserInfo, errorHolder: ErrorHolder): SgpPaymentStatus?

    fun updateLastError(info: SgpPaymentInfo, errorHolder: ErrorHolder) {
        val errorName = info.errorName
        val paymentError: PaymentError
        // Both "BasketAlreadyPurchased" and "OrderAlreadyPaid" map to OrderAlreadyPaid, and a null
        // or unrecognised name becomes UnknownError.
        paymentError = when (errorName) {
            "CardNotFoundByAlias" -> PaymentError.CardNotExist
            "BasketAlreadyPurchased" -> PaymentError.OrderAlreadyPaid
            "3DSFailed" -> PaymentError.Security3DError
            "OrderAlreadyPaid" -> PaymentError.OrderAlreadyPaid
            "PaymentInProgressWithOtherPaymentMeans" -> PaymentError.PaymentInProgressWithOtherPaymentMeans
            "InvalidMemberId" -> PaymentError.InvalidMemberId
            "AmountMismatch" -> PaymentError.BasketAmountMismatch
            else -> PaymentError.UnknownError
        }
        // Overwrites any earlier error held by the caller.
        errorHolder.lastError = paymentError
    }

    fun createRequest(mean: PaymentMean?, basket: ShoppingCart, browserInfo: SgpBrowserInfo): SgpPaymentRequest {
        val bleInfo = CheckinReport.bleInfo
        var signature = ""
        var storeId = ""
        if (bleInfo != null) {
            signature = bleInfo.encodedSignature ?: ""
        }
        val request = SgpPaymentRequest()
        // The charged amount adds the configured extra amount to the basket total, e.g. 100 + 5
        // sends 105.
        request.amount = basket.totalPrice + Preferences.additionalBasketAmount
        request.basketId = basket.paymentBasketId()
        // The basket id is also sent as the last basket event id.
        request.lastBasketEventId = basket.paymentBasketId()
        // The card alias comes from the chosen mean, then from the basket's stored alias, else an
        // empty string.
        request.cardAlias = mean?.alias ?: basket.paymentMeansAlias ?: ""
        request.paymentRefId = basket.paymentRef
        request.terminalSignature = signature
        // Store id is sent only without a terminal signature; if the fallback shop or its
        // heimdalId is missing, both fields stay empty.
        if (signature.isBlank()) {
            val checkinShopInfo = CheckinService.getCheckinInfo().fallbackShopInfo
            if (checkinShopInfo != null && checkinShopInfo.heimdalId != null) {
                storeId = checkinShopInfo.heimdalId!!
            }
        }
        request.storeId = storeId
        request.lang = LocaleUtil.appLocale(ParametersProvider.getContext().applicationContext)
        // The flag is the inverse of the email-receipt preference.
        request.skipReceiptEmail = !Preferences.isEmailReceiptSend
        request.browserInformation = browserInfo
        return request
    }

    /**
     * Builds the same payload as createRequest but with no card alias and no browser information,
     * and the locale goes into language.
     */
    fun createMobilePayRequest(basket: ShoppingCart, browserInfo: SgpBrowserInfo): SgpMobilePayPaymentRequest? {
        val bleInfo = CheckinReport.bleInfo
        var signature = ""
        var storeId = ""
        if (bleInfo != null) {
            signature = bleInfo.encodedSignature ?: ""
        }
        val request = SgpMobilePayPaymentRequest()
        request.amount = basket.totalPrice + Preferences.additionalBasketAmount
        request.basketId = basket.paymentBasketId()
        request.lastBasketEventId = basket.paymentBasketId()
        request.paymentRefId = basket.paymentRef
        request.terminalSignature = signature
        if (signature.isBlank()) {
            val checkinShopInfo = CheckinService.getCheckinInfo().fallbackShopInfo
            if (checkinShopInfo != null && checkinShopInfo.heimdalId != null) {
                storeId = checkinShopInfo.heimdalId!!
            }
        }
        request.storeId = storeId
        request.language = LocaleUtil.appLocale(ParametersProvider.getContext().applicationContext)
        request.skipReceiptEmail = !Preferences.isEmailReceiptSend
        return request
    }
}
