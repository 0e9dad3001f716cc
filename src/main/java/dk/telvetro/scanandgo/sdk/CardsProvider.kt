/*
 * Keeps the user's payment cards in step between the local list held by AccountHolder and the card
 * server reached through ServiceApi, and adds and deletes cards there. Blocking Retrofit calls run
 * on background threads via doAsync, and results are mostly posted back to the main thread with
 * GlobalScope.launch(Dispatchers.Main). Each request carries the Heimdal token and a JWT built
 * from sgpPhoneId and the payment key, and enrollment runs first where the phone id is missing.
 * State is shared across calls: sessionId is set by startAddCard and read by addCard, so for
 * non-NETAXEPT providers startAddCard must run first, and lastCardsFetchTs throttles server
 * merges.
 */
package dk.telvetro.scanandgo.sdk

import android.net.Uri
import android.webkit.URLUtil
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.cc.PaymentCardType
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.api.sgp.SgpCard
import dk.telvetro.scanandgo.api.sgp.SgpCommonResponse
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.screen.enroll.EnrollPresenter
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.LocaleUtil
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import org.json.JSONObject
import retrofit2.Response

/**
 * Contains methods for operating with credit cards.
 */
object CardsProvider {

    /**
     * Set by startAddCard from the session URL path with every slash removed, so a path "/abc123"
     * gives "abc123" and "/a/b" gives "ab"; addCard sends it for non-NETAXEPT providers.
     */
    var sessionId: String? = null
    /**
     * Time in milliseconds of the last successful server fetch in mergeCreditCards; the initial 0
     * means the first merge is never throttled.
     */
    private var lastCardsFetchTs: Long = 0
    const val URL_HOST = "api.cardservice.example"
    const val LOCALHOST = "localhost"
    const val URL_OK = "addCard-ok"
    const val URL_CANCEL = "addCard-cancel"


    /**
     * Loads the list of the current user's credit cards.
     *
     * @param requiresReloadFromServer when set, then loads the card info from the server
     * @param removeDuplicates remove from the local storage those cards which are not present on the server
     * @param onResult provides access to the list of loaded cards.
     */
    fun loadCards(
        requiresReloadFromServer: Boolean = false,
        removeDuplicates: Boolean = false,
        onResult: (paymentMeans: PaymentMeans) -> Unit
    ) {
        // The cached list is returned at once, on the caller's thread, unless a reload is forced
        // or the list is empty.
        val cards = AccountHolder.getCards()
        if (!requiresReloadFromServer && !cards.isEmpty) {
            onResult(cards)
        } else {
            // On any failure the handler still delivers the current local list on the main thread,
            // so onResult is called on both the success and the failure path.
            doAsync({
                AppLog.ex(LogCategory.Card, it)
                GlobalScope.launch(Dispatchers.Main) {
                    onResult(AccountHolder.getCards())
                }
            }) {
                val profile = AccountHolder.profile
                // Without an sgpPhoneId no merge is attempted and the unchanged local list is
                // returned.
                profile.sgpPhoneId?.let { phoneId ->
                    mergeCreditCards(
                        profile.getTokenForHeimdal(), phoneId, profile.keyForSGPayment(),
                        removeDuplicates
                    )
                }
                GlobalScope.launch(Dispatchers.Main) {
                    onResult(AccountHolder.getCards())
                }
            }
        }
    }

    /**
     * Synchronized on the object so concurrent loads cannot interleave the read-modify-write of
     * the local list and of lastCardsFetchTs.
     */
    @Synchronized
    fun mergeCreditCards(
        tokenForHeimdal: String,
        sgpPhoneId: String,
        keyForSgpPayment: String,
        removeDuplicates: Boolean = false
    ) {
        // Throttle: a fetch that succeeded at t=10000 makes a call at t=13000 return with no
        // network request, while one at t=15000 fetches again; the timestamp is only set on
        // success, so failed fetches are not throttled.
        if (System.currentTimeMillis() - lastCardsFetchTs < 5_000) {
            return
        }
        val jwt = CryptoUtil.generateSGPJwt(sgpPhoneId, keyForSgpPayment)

        var errorBody:String? = null
        var httpResponse: Response<List<SgpCard>>? = null


        // Without local keys httpResponse stays null and control falls into the error branch with
        // a null errorBody.
        if(AccountHolder.profile.areLocalKeysPresent()) {
            httpResponse = ServiceApi
                .getSGPayment()
                .getCards(Preferences.paymentProviderType, tokenForHeimdal, jwt)
                .execute()
        }

        if (httpResponse?.isSuccessful == true && httpResponse.body() != null) {
            lastCardsFetchTs = System.currentTimeMillis()
            val serverCardList = httpResponse.body()?.toList() ?: listOf()
            val serverCardAliases = serverCardList.map { it.alias }
            val localCardList = AccountHolder.getCards()
            // Drops local cards whose alias the server no longer reports; iterating a copy lets
            // delete change the real list without disturbing the loop.
            if (removeDuplicates) {
                val localCardListCopy =
                    localCardList.toListIgnorePaymentProvider().toMutableList()
                for (card in localCardListCopy) {
                    if (!serverCardAliases.contains(card.alias)) {
                        localCardList.delete(card)
                    }
                }
            }
            // Aliases are taken after the deletions, so only surviving local cards count as
            // already present.
            val localCardAliases = localCardList.toListIgnorePaymentProvider()
                .map { it.alias }
            for (card in serverCardList) {
                if (!localCardAliases.contains(card.alias)) {
                    // Cards new to the local list are appended with false in the flag position
                    // where appendPaymentMean passes true.
                    localCardList.appendCard(
                        card.cardType, card.alias, card.last, card.binNumber,
                        card.serverId, false, card.isMigrated, card.expirationDate
                    )
                } else {
                    // For a known alias only the BIN, migration flag and expiration date are
                    // refreshed; the local type, last digits and server id are kept.
                    val localCard = localCardList.toListIgnorePaymentProvider()
                        .firstOrNull { it.alias == card.alias }
                    if (localCard != null) {
                        localCard.cardBinNumber = card.binNumber
                        localCard.isMigrated = card.isMigrated
                        localCard.setExpirationDate(card.expirationDate)
                        localCardList.update(localCard)
                    }
                }
            }
            // The whole modified list is written back in one call.
            AccountHolder.setCards(localCardList)
        } else {
            errorBody = httpResponse?.errorBody()?.string()
            // A rejected signature deletes the local key secret and re-enrolls, so later JWTs are
            // built from the new key; this call does not retry the fetch.
            if(isInvalidSignatureError(errorBody)) {
                AccountHolder.profile.deleteKeySecret()
                EnrollPresenter().enrollSgp(AccountHolder.profile,"invalid signature")
            }
        }
    }
    /**
     * Returns true only when the body parses as JSON with errorName "JwtTokenNotValidError" and
     * data.reason "invalid signature"; a null body, non-JSON text or a missing data object throws
     * inside the try and yields false.
     */
    private fun isInvalidSignatureError(errorBody:String?):Boolean {
        val errorName = "errorName"
        val data = "data"
        val reason = "reason"
        try {
            val response = JSONObject(errorBody)
            val dataReason = response.getJSONObject(data).optString(reason)
            val errorString = response.optString(errorName)
            if (dataReason == "invalid signature" && errorString == "JwtTokenNotValidError") return true
        } catch (ignore: Exception) {
        }
        return false
    }
    /**
     * Deletes the specified debit or credit card.
     * @param cardSgpId the server id of the card
     * @param onSuccess under this callback the SDK user should remove the specified card
     * from the internal repository.
     * @param onError error callback
     */
    fun deleteCard(cardSgpId:String? , onSuccess: () -> Unit, onError: ((it: Throwable?) -> Unit)? = null) {
        // In this method the failure callback runs on the background thread, not posted to the
        // main thread.
        doAsync({
            AppLog.ex(LogCategory.Card,it)
            onError?.invoke(it)
        }) {
            var cardDeleted = true
            // A null or empty server id skips the server call and reports success, so cards never
            // stored on the server can still be removed locally.
            if (!cardSgpId.isNullOrEmpty()) {
                val profile = AccountHolder.profile
                val sgpPhoneId = profile.sgpPhoneId
                // A missing phone id is replaced by an empty string when building the JWT.
                val jwt = CryptoUtil.generateSGPJwt(sgpPhoneId ?: "", profile.keyForSGPayment())
                val response = ServiceApi.getSGPayment().deleteCard(cardSgpId, profile.getTokenForHeimdal(), jwt).execute()
                cardDeleted = response.isSuccessful

                if (!cardDeleted) {
                    // that's probably an entity not found error
                    try {
                        val errorBody = response.errorBody()
                        val simpleResponse =
                            ParametersProvider.instance.mapper.readValue(errorBody?.charStream(), SgpCommonResponse::class.java)
                        // A server reply of EntityNotFoundError counts as deleted, since the card
                        // is already gone there; an unreadable body leaves the failure in place.
                        cardDeleted = simpleResponse?.errorName == "EntityNotFoundError"
                    } catch (ignore: Throwable) {
                        // that's probably normal
                    }
                }
            }
            GlobalScope.launch(Dispatchers.Main) {
                if (cardDeleted) {
                    onSuccess()
                } else {
                    onError?.invoke(null)
                }
            }
        }
    }

    /**
     * Asks the server for an add-card session URL and hands it to onSuccess on the main thread
     * after storing its path as sessionId; a null or invalid URL calls onError(null).
     */
    fun startAddCard(onSuccess: (urlString:String?) -> Unit, onError: (it: Throwable?) -> Unit) {
        doAsync({
            AppLog.ex(LogCategory.Card, it)
            AppLog.event(LogCategory.Card, "failed to initalize bambora: ${it.message}")
            GlobalScope.launch(Dispatchers.Main) {
                onError(it)
            }
        }) {
            val sessionUrl = requestSgpSession()
            // URLUtil.isValidUrl rejects malformed strings, so only a usable URL reaches
            // onSuccess.
            val isUrl = sessionUrl != null && URLUtil.isValidUrl(sessionUrl)
            if (isUrl) {
                AppLog.event(LogCategory.Card, "created session on bambora")
            } else {
                AppLog.event(LogCategory.Card, "failed to initalize bambora")
            }

            GlobalScope.launch(Dispatchers.Main) {
                if (isUrl && sessionUrl != null) {
                    try {
                        val uri = Uri.parse(sessionUrl)
                        // If parsing throws, the previous sessionId is kept and onSuccess still
                        // receives the URL.
                        sessionId = uri.path?.replace("/", "")
                    } catch (e: Exception) {
                    }
                    onSuccess(sessionUrl)
                } else {
                    onError(null)
                }
            }
        }
    }

    /**
     * Enrolls first when the phone id is missing, then stores the profile back in AccountHolder;
     * returns the body's url, or null when the body is null.
     */
    private fun requestSgpSession(): String? {
        val profile = AccountHolder.profile
        if (profile.sgpPhoneId.isNullOrEmpty()) {
            EnrollPresenter().enrollSgp(profile, "requestSgpSession")
            AccountHolder.profile = profile
        }
        val jwt = CryptoUtil.generateSGPJwt(profile.sgpPhoneId ?: "", profile.keyForSGPayment())

        val appLocale = LocaleUtil.appLocale(ParametersProvider.getContext().applicationContext)
        // Only the app locale "da" maps to "da-DK"; every other locale is sent as "en-GB".
        val languageTag = if (appLocale == "da") "da-DK" else "en-GB"

        val response = ServiceApi.getSGPayment()
            .requestAddCardSession(
                Preferences.paymentProviderType, languageTag, profile.getTokenForHeimdal(), jwt
            )
            .execute()
        val body = response.body()
        return body?.url
    }

    fun addCard(
        token:String,
        cardno:String?,
        isActive: Boolean = true,
        onSuccess: () -> Unit,
        onError: (it: Throwable?) -> Unit
    ) {
        doAsync({
            AppLog.ex(LogCategory.Card, it)
            AppLog.event(LogCategory.Card, "failed add card on cardservice: ${it.message}")
            GlobalScope.launch(Dispatchers.Main) {
                onError(it)
            }
        }) {
            // A random UUID alias ties the server card to the local entry appended after
            // submission.
            val alias = UUID.randomUUID().toString()
            val card = SgpCard()
            val providerType = Preferences.paymentProviderType;
            card.alias = alias
            card.provider = providerType;
            card.isActive = isActive;
            // For NETAXEPT the token is sent as the session id and no card details are set; other
            // providers send the token plus details derived from cardno and the sessionId stored
            // by startAddCard.
            if (providerType == PaymentProviderType.NETAXEPT) {
                card.sessionId = token
            } else {
                card.token = token
                // Example: cardno "4571123412341234" has 16 characters, giving last "1234", BIN
                // "457112" and type DANKORT_VISA; a null cardno gives empty digits and GENERIC.
                card.last = cardno?.let { last4digits(it) } ?: ""
                card.binNumber = cardno?.let { binNumber(it) } ?: ""
                card.cardType = cardno?.let { cardType(it).name } ?: PaymentCardType.GENERIC.name
                card.sessionId = sessionId
            }

            val result = submitSgpCard(card)
            // Success needs a returned card with a non-empty serverId, not merely a 2xx reply.
            val isOK = result != null && result.serverId.isNotEmpty()
            if (isOK) {
                // The local list is updated before the callback is posted, so onSuccess observers
                // already see the new card.
                appendPaymentMean(alias, cardno, result!!)
            } else {
                AppLog.event(LogCategory.Card, "failed to add card")
            }
            GlobalScope.launch(Dispatchers.Main) {
                if (isOK) {
                    onSuccess()
                } else {
                    onError(null)
                }
            }
        }
    }

    /**
     * Adds the specified card on the server.
     *
     * This method is not run asynchronously.
     */
    fun addCardSdk(
        lastFourDigits: String,
        token: String,
        providerType:String,
        cardType: String,
        cardBinNumber: String,
        isActive: Boolean,
        expirationDate: Date?,
        onSuccess: () -> Unit,
        onError: (it: Throwable?) -> Unit
    ) {
        // Runs on the caller's thread and blocks on the network; PaymentProviderType.valueOf
        // throws IllegalArgumentException for an unknown name, and nothing here catches it.
        val alias = UUID.randomUUID().toString()
        val card = SgpCard()
        card.alias = alias
        card.last = lastFourDigits
        card.token = token
        card.provider = PaymentProviderType.valueOf(providerType)
        card.cardType = cardType
        card.binNumber = cardBinNumber
        card.isActive = isActive
        card.expirationDate = expirationDate
        val result = submitSgpCard(card)
        val isOK = result != null && result.serverId.isNotEmpty()

        if (isOK) {
            appendPaymentMean(alias, null, result!!)
        } else {
            AppLog.event(LogCategory.Card, "failed to add card")
        }
        // Callbacks are still posted to the main thread even though the work ran synchronously.
        GlobalScope.launch(Dispatchers.Main) {
            if (isOK) {
                onSuccess()
            } else {
                onError(null)
            }
        }
    }

    /**
     * Returns null without any request when the access token is blank; otherwise enrolls if
     * needed, sends an auth JWT plus a payload JWT built from the card and profile, and returns
     * the body only on a successful reply.
     */
    private fun submitSgpCard(card: SgpCard): SgpCard? {
        val profile = AccountHolder.profile
        val accessToken: String = profile.getTokenForHeimdal()
        if (!accessToken.isNullOrBlank()) {
            if (profile.sgpPhoneId.isNullOrEmpty()) {
                EnrollPresenter().enrollSgp(profile, "submitSgpCard")
                AccountHolder.profile = profile
            }
            // If enrollment still left no phone id, a random UUID is used to build the auth JWT.
            val sgpID = profile.sgpPhoneId ?: UUID.randomUUID().toString()
            val jwt = CryptoUtil.generateSGPJwt(sgpID, profile.keyForSGPayment())
            val jwtPayload = CryptoUtil.generateSGPRequestJwt(card, profile)
            val response = ServiceApi.getSGPayment().createCard(card, profile.getTokenForHeimdal(), jwt,jwtPayload).execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                return body
            } else {
                try {
                    // The error body is read only when no success body exists; failures while
                    // reading or logging are swallowed and null is returned.
                    val msg = if (body == null) response.errorBody()?.string() else ""
                    AppLog.event(
                        LogCategory.Card,
                        "error add SGP card status code = ${response.isSuccessful} resp body = $body errorBody = $msg"
                    )
                } catch (e: Throwable) {
                    // ignore
                }
            }
        }
        return null
    }

    /**
     * Digits derived from cardno are preferred over the server's last and BIN values, and the card
     * is appended with the flag set to true.
     */
    private fun appendPaymentMean(alias: String, cardno: String?, sgpCard: SgpCard) {
        val currentPaymentMeans = AccountHolder.getCards()
        currentPaymentMeans.appendCard(
            sgpCard.cardType,
            alias,
            cardno?.let { last4digits(it) } ?: sgpCard.last,
            cardno?.let { binNumber(it) } ?: sgpCard.binNumber,
            sgpCard.serverId,
            true, sgpCard.isMigrated, sgpCard.expirationDate
        )
        AccountHolder.setCards(currentPaymentMeans)
    }

    private fun last4digits(cardSequence: String): String {
        // Only a 16-character number yields its last four characters; any other length, for
        // example 15 characters, gives an empty string.
        return if (cardSequence.length == 16) cardSequence.substring(12, 16) else ""
    }

    private fun binNumber(cardSequence: String): String {
        // Takes at most the first six characters, so "4571" is returned whole as "4571".
        return if (cardSequence.length >= 6) cardSequence.substring(0, 6) else cardSequence.substring(
            0
        )
    }

    /**
     * Prefix checks run in order and the first match wins: "5019" and "4571" are tested before the
     * general 5x and 4 rules, otherwise "4571..." would become VISA; numbers of length 0 or 1
     * return GENERIC.
     */
    private fun cardType(cardSequence: String): PaymentCardType {
        if (cardSequence.length > 1) {
            if (cardSequence.startsWith("5019")) {
                return PaymentCardType.DANKORT
            } else if (cardSequence.startsWith("4571")) {
                return PaymentCardType.DANKORT_VISA
            }

            // First digits of the Master card (IIN) will always be numbers from 51 to 55
            val ch0 = cardSequence[0]
            val ch1 = cardSequence[1]
            // Second digit 1 through 5 after a leading 5, so "5312..." is MASTERCARD while
            // "5018..." falls through to the Maestro list.
            if (ch0 == '5' && ch1 in '1'..'5') {
                return PaymentCardType.MASTERCARD
            }

            if (ch0 == '4') {
                return PaymentCardType.VISA
            }

            if (cardSequence.startsWith("34") || cardSequence.startsWith("37")) {
                return PaymentCardType.AMERICAN_EXPRESS
            }

            if (cardSequence.startsWith("30")) {  // diners
                return PaymentCardType.DINERS_CLUB
            }

            if (cardSequence.startsWith("36")) {  // diners
                return PaymentCardType.DINERS_CLUB
            }

            if (cardSequence.startsWith("38")) {  // diners
                return PaymentCardType.DINERS_CLUB
            }

            if (cardSequence.startsWith("39")) {  // diners
                return PaymentCardType.DINERS_CLUB
            }

            if (cardSequence.startsWith("35")) {
                return PaymentCardType.JCB
            }

            // Reached only when no earlier prefix matched; for example "6759..." gives MAESTRO and
            // "6011..." gives GENERIC.
            return if (cardSequence.startsWith("5018") ||
                cardSequence.startsWith("5020") ||
                cardSequence.startsWith("5038") ||
                cardSequence.startsWith("5612") ||
                cardSequence.startsWith("5893") ||
                cardSequence.startsWith("6304") ||
                cardSequence.startsWith("6759") ||
                cardSequence.startsWith("6761") ||
                cardSequence.startsWith("6762") ||
                cardSequence.startsWith("6763") ||
                cardSequence.startsWith("0604") ||
                cardSequence.startsWith("6390")
            ) {
                PaymentCardType.MAESTRO
            } else PaymentCardType.GENERIC
        }
        return PaymentCardType.GENERIC
    }

}
