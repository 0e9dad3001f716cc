/*
 * Performs a card payment against the SG payment service and turns the reply into an
 * SgpPaymentStatus, recording a PaymentError on errorHolder when it fails. doPayment builds the
 * request, signs it with two JWTs from the account profile and runs the call with execute(). A
 * successful HTTP reply is read as paid, 3-D Secure or declined, while a failed one is parsed from
 * its error body. Errors named BamboraError are mapped from their code to a PaymentError, and
 * every path that returns a status first reports it to AccountHolder.finalizePayment.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.sgp.SgpBrowserInfo
import dk.telvetro.scanandgo.api.sgp.SgpPaymentInfo
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider

class BamboraPaymentProvider : PaymentProvider {

    override fun doPayment(
        card: PaymentMean?,
        basket: ShoppingCart,
        browserInfo: SgpBrowserInfo,
        errorHolder: ErrorHolder
    ): SgpPaymentStatus? {

        var status: SgpPaymentStatus
        val profile = AccountHolder.profile

        val request = createRequest(card, basket, browserInfo)
        // A missing sgpPhoneId is passed as an empty string rather than stopping the payment; the
        // second token takes the request as input, so it must be built after createRequest.
        val sgpJwt = CryptoUtil.generateSGPJwt(profile.sgpPhoneId ?: "", profile.keyForSGPayment())
        val authorizationJwt = CryptoUtil.generateSGPRequestJwt(request, profile)
        val payment = ServiceApi.getSGPayment().pay(request, profile.getTokenForHeimdal(), sgpJwt, authorizationJwt)
            .execute()

        if (payment.isSuccessful) {
            // An empty success body returns null at once, so neither finalizePayment nor the error
            // holder is touched on that path.
            val info = payment.body() ?: return null

            if (info.success) {
                status = SgpPaymentStatus.PAID
            } else if (info.authorize.method.equals("redirect", ignoreCase = true) ||
                info.authorize.method.equals("post", ignoreCase = true)
            ) {
                // A redirect or post authorize method, matched case-insensitively so "POST" also
                // counts, means 3-D Secure is needed: its URL, method and parameters go on the
                // basket, the basket is published through AccountHolder.shoppingCart, and the
                // server's own status is kept.
                basket.requires3D = true
                basket.url3D = info.authorize.url
                basket.method3D = info.authorize.method
                basket.parameters = info.authorize.parameters

                AccountHolder.shoppingCart = basket

                status = info.status
            } else {
                status = SgpPaymentStatus.DECLINED
            }
            // Only a status that isFailed() records an error, so PAID leaves lastError as it was.
            if (status.isFailed()) {
                updateLastError(info, errorHolder)
            }
        } else {
            status = SgpPaymentStatus.DECLINED

            var rp: SgpPaymentInfo? = null
            try {
                val paramsProvider = ParametersProvider.instance
                // If reading or parsing the error body throws, rp stays null, the status stays
                // DECLINED and lastError is left unchanged.
                rp = paramsProvider.mapper.readValue(payment.errorBody()?.charStream(), SgpPaymentInfo::class.java)
            } catch (ex: Throwable) {
                // Do Nothing
            }

            if (rp != null) {
                // A PaymentAlreadyInProgress reason turns the HTTP failure into PENDING and
                // records no error; any other parsed reason goes to updateLastError.
                if (rp.reason == "PaymentAlreadyInProgress") {
                    status = SgpPaymentStatus.PENDING
                } else {
                    updateLastError(rp, errorHolder)
                }
            }
        }

        // Reached on every path except the null-body return, so AccountHolder sees PAID, PENDING,
        // DECLINED or the 3-D Secure status before the caller gets it.
        AccountHolder.finalizePayment(status)

        return status
    }

    override fun updateLastError(info: SgpPaymentInfo, errorHolder: ErrorHolder) {
        // Only errors named BamboraError are decoded here by their data code; a null data gives a
        // null code, which falls to the else branch below, and all other errors use the
        // PaymentProvider default.
        if (info.errorName == "BamboraError") {
            updateLastError(info.data?.code, errorHolder)
        } else {
            super.updateLastError(info, errorHolder)
        }
    }

    private fun updateLastError(code: String?, lastErrorHolder: ErrorHolder) {
        // Listed codes map to fixed PaymentError values, several codes sharing one value, e.g. "2"
        // and "100" both give BamboraError100; matching is on the exact string, so "0100" would
        // not match "100".
        when (code) {
            "-550" -> lastErrorHolder.lastError = PaymentError.BasketAmountMismatch
            "-547" -> lastErrorHolder.lastError = PaymentError.TerminalInactiveError
            "-533", "4004" -> lastErrorHolder.lastError = PaymentError.BamboraUnresponsiveError
            "-549" -> lastErrorHolder.lastError = PaymentError.OrderAmountMismatch
            "102" -> lastErrorHolder.lastError = PaymentError.BamboraError102
            "208" -> lastErrorHolder.lastError = PaymentError.BamboraError208
            "121" -> lastErrorHolder.lastError = PaymentError.BamboraError121
            "210" -> lastErrorHolder.lastError = PaymentError.BamboraError210
            "116", "1027", "1086", "1118" -> lastErrorHolder.lastError = PaymentError.BamboraError116
            "64" -> lastErrorHolder.lastError = PaymentError.CardNotExist
            "200" -> lastErrorHolder.lastError = PaymentError.BamboraError200
            "945" -> lastErrorHolder.lastError = PaymentError.BamboraError945
            "106" -> lastErrorHolder.lastError = PaymentError.BamboraError106
            "2", "100" -> lastErrorHolder.lastError = PaymentError.BamboraError100
            "-541" -> lastErrorHolder.lastError = PaymentError.OrderAlreadyPaid
            "404" -> lastErrorHolder.lastError = PaymentError.MeebackendDownError
            "907" -> lastErrorHolder.lastError = PaymentError.BamboraError907
            "13" -> lastErrorHolder.lastError = PaymentError.BamboraError13
            else -> {
                try {
                    // Unlisted codes read configured text under "BamboraError" plus the code, e.g.
                    // code "5" reads key "BamboraError5" and a null code reads "BamboraErrornull";
                    // any Exception from the lookup leaves UnknownError.
                    val bamboraCode = ResourceProvider.getConfigValueString("BamboraError$code")
                    // The text is set on CustomError once it is the current error.
                    lastErrorHolder.lastError = PaymentError.CustomError
                    lastErrorHolder.lastError.customText = bamboraCode
                } catch (ex: Exception) {
                    lastErrorHolder.lastError = PaymentError.UnknownError
                }
            }
        }
    }
}
