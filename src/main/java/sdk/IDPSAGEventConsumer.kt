/*
 * Implements the SDK's event consumer: analytics events reach EventLogger only when the user
 * setting, the app setting and the SDK analytics flag all allow it, and a device-registered event
 * starts card reconciliation. Reconciliation runs in a GlobalScope coroutine whose exceptions go
 * to errorHandler. It fetches cards from the API, stops unless the scanAndGo toggle is on and the
 * SDK is logged in with a registered device, then matches API and SDK cards by first six and last
 * four characters. Finally it enrolls API cards the SDK lacks and that are not yet marked
 * enrolled.
 */
package sdk

import android.util.Log

import dk.telvetro.scanandgo.sdk.AnalyticsEventType
import dk.telvetro.scanandgo.sdk.SAGEvent
import dk.telvetro.scanandgo.sdk.SAGEventsConsumer
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CPEnrollRequest
import dk.sg.cp.api.CardSource
import dk.sg.cp.api.toClubSallingCardModel
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.CardsRepository
import dk.sg.cp.sdk.SAGSDKWrapper

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

object IDPSAGEventConsumer: SAGEventsConsumer, KoinComponent {
    private val errorHandler = CoroutineExceptionHandler { _, exception ->
        EventLogger.logError(exception)
    }

    /**
     * Null until the first analytics event, so that first call always logs whichever state
     * applies. Afterwards true or false records the last logged state, so each switch between
     * enabled and disabled is logged once rather than on every event.
     */
    private var isAnalyticsEnabledLogSent : Boolean? = null

    override fun onAnalyticsEvent(event: AnalyticsEventType, properties: Map<String, Any>) {
        val userAgreedToInternalLogging = AppSettings.shouldSendStatisticalEvents
        val cpFirebaseEnabled = AppSettings.cpSettings.isSendFirebaseEvents
        val sagFirebaseEnabled = SAGSDKWrapper.isGoogleAnalyticsEnabled()

        if (cpFirebaseEnabled && sagFirebaseEnabled && userAgreedToInternalLogging) {
            if (isAnalyticsEnabledLogSent != true){
                SAGSDKWrapper.logToKibana("GA4 events enabled")
                isAnalyticsEnabledLogSent = true
            }
            // Only properties carrying an "event" entry are forwarded, with that value's string
            // form as the event name. The whole map, including that entry, is passed along as a
            // mutable copy.
            properties["event"]?.toString()?.let {
                EventLogger.logFirebaseAnalyticsEventMap(it, properties.toMutableMap())
            }
        } else {
            if (isAnalyticsEnabledLogSent != false) {
                SAGSDKWrapper.logToKibana("GA4 events disabled. user: $userAgreedToInternalLogging, cp: $cpFirebaseEnabled, sag: $sagFirebaseEnabled")
                isAnalyticsEnabledLogSent = false
            }
        }
    }

    override fun onEvent(event: SAGEvent) {
        when(event) {
            is SAGEvent.DeviceRegisteredEvent -> {
                Log.d("IDPSAGEventConsumer", "Device Registered")
                loadCardsForSAGEnroll()
            }
            else -> {
                Log.d("IDPSAGEventConsumer", "Unknown Event")
            }
        }
    }

    /**
     * Check for
     * if loggedIn
     * if sag fetures enabled
     *     if sagsdk isLoggedIn
     *     and sagsdk isDeviceRegistered
     * then enroll cards
     */
    private fun loadCardsForSAGEnroll(){
        // Checked before launching, so a logged-out user triggers no coroutine and no API call.
        if (!AppSettings.isLoggedIn)
            return
        GlobalScope.launch(errorHandler) {
            //get cards from api
            val cpCards = CardsRepository.getWithApi().toMutableList()
            // Tags every API card with CardSource.CP before any SDK cards are appended to the same
            // list.
            cpCards.forEach { it.source = CardSource.CP }

            // The API fetch above has already run when these checks end the coroutine.
            if (!AppSettings.cpSettings.featureToggles.scanAndGo
                || !SAGSDKWrapper.isLoggedIn()
                || !SAGSDKWrapper.isDeviceRegistered()
            )
                return@launch

            //get cards from sag
            val sdkCards = CardsRepository.getFromSdk()
            // Cards count as the same when both the first six and the last four characters match.
            // For example, 4571001234567890 and 4571009999997890 both give 457100 and 7890, so
            // they match.
            val cpCardsNotInSAG = cpCards.filter { cpCard ->
                sdkCards.none {
                    binNumber(it.cardNumber) == binNumber(cpCard.cardNumber)
                            && last4digits(it.cardNumber) == last4digits(cpCard.cardNumber)
                }
            }

            //add cards from sag to the cards list
            sdkCards.forEach { sdkCard  ->
                val cardIsInCpApi = cpCards.any {
                    binNumber(it.cardNumber) == binNumber(sdkCard.cardNumber)
                            && last4digits(it.cardNumber) == last4digits(sdkCard.cardNumber)
                }
                if (!cardIsInCpApi)
                    // cpCardsNotInSAG was built before this loop, so cards appended here never
                    // reach the enrollment step below.
                    cpCards.add(sdkCard)
            }

            //enroll cp api cards that were not in sag
            val cardsNotInSAG = cpCardsNotInSAG.map { it.toClubSallingCardModel() }
            // Cards whose enroll status, looked up under pan followed by id, is already true are
            // skipped.
            cardsNotInSAG.forEach { card->
                //if not enrolled
                if (!AppSettings.getCardEnrollStatus(card.pan + card.id)) {
                    //enroll
                    val enrollModel = CPEnrollRequest(
                        cardHolderName = card.cardHolderName,
                        cardNumber = card.pan,
                        validUntil = card.exp,
                        expiryMonth = card.expiryMonth,
                        expiryYear = card.expiryYear,
                        cardTypeId = card.cardTypeId,
                        id = card.id,
                        name = card.name,
                        blackListed = card.blacklisted,
                    )
                    CardsRepository.enrollAndSave(enrollModel)
                }
            }
        }
    }

    /**
     * Any length other than 16 gives an empty string, so two such numbers match on their first six
     * characters alone.
     */
    private fun last4digits(cardNumber: String): String {
        return if (cardNumber.length == 16) {
            cardNumber.substring(12, 16)
        } else
            ""
    }

    /**
     * Numbers shorter than six characters are returned whole; for example, "1234" gives "1234".
     */
    private fun binNumber(cardNumber: String): String {
        return if (cardNumber.length >= 6)
            cardNumber.substring(0, 6)
        else
            cardNumber.substring(0)
    }
}
