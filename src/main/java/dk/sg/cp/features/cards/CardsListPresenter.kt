/*
 * Loads a user's linked payment cards and shows them in a Moxy view. Cards come from the backend
 * API and, when the Scan and Go toggle is on and the SDK is logged in, also from the SDK. Cards
 * are matched across the two sources by BIN and last four digits. loadCards merges both lists,
 * stores the result on AppSettings and pushes the mapped models to the view; deleteCard and
 * loadCardsForSAGEnroll reuse the same repository calls. Failures reach the view through
 * onProcessLoginError on the UI thread.
 */
package dk.sg.cp.features.cards

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.CurrentUserDataClass
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPEnrollRequest
import dk.sg.cp.api.CardSource
import dk.sg.cp.api.toClubSallingCardModel
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.CardsRepository
import dk.sg.cp.sdk.SAGSDKWrapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class CardsListPresenter : MvpPresenter<CardsListPresenterView>(), KoinComponent {

    val backendApi by inject<CBPackendApi>()

    /**
     * Shared by every presenterScope launch. It logs the failure and reports it to the view, and
     * the rest of that coroutine's work is abandoned.
     */
    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        EventLogger.logError(throwable)
        onProcessLoginError(throwable)
    }

    fun loadLinkedCards() {
        // Runs on a background thread and reads the cached current user rather than calling the
        // API. When not logged in, the view receives nothing.
        doAsync({ err -> onProcessLoginError(err) }) {
            if (AppSettings.isLoggedIn) {
                val resultList = mutableListOf<CPLinkedCard>()
                val currentUser = CurrentUserDataClass.currentUser

                // A blank id leaves the list empty, so hasCards becomes false and the view gets an
                // empty list.
                if (!currentUser.id.isBlank()) {
                    AppSettings.currentUser = currentUser
                    SAGSDKWrapper.updateMemberId(currentUser.membershipId)
                    resultList.addAll(currentUser.cards.map { result -> result.toClubSallingCardModel() })
                }

                AppSettings.hasCards = resultList.isNotEmpty()

                // Posted to the UI thread because doAsync runs this block off it.
                App.self.runOnUiThread {
                    viewState.onLinkedCardsLoaded(resultList)
                }
            }
        }
    }

    fun deleteCard(card: CPLinkedCard) {

        presenterScope.launch(errorHandler) {

            // SAG cards are deleted only through the SDK, while other cards are deleted from the
            // API and the SDK concurrently. If either deletion throws, the event log and reload
            // are skipped and the error handler reports the failure.
            if (card.source == CardSource.SAG) {
                deleteSagCard(card)
            } else {
                awaitAll(
                    async {
                        CardsRepository.deleteWithApi(id = card.id)
                    },
                    async {
                        deleteSagCard(card)
                    }
                )
            }

            EventLogger.logEmarsysEvent("paymentCardRemoved")
            loadCards()

        }
    }

    /**
     * Does nothing when the toggle is off, the SDK is logged out or the card has no sgpId, so a
     * backend-only card passes through without effect.
     */
    private suspend fun deleteSagCard(card: CPLinkedCard) {
        if (
            AppSettings.cpSettings.featureToggles.scanAndGo &&
            SAGSDKWrapper.isLoggedIn()
        ) {
            card.sgpId?.let {
                CardsRepository.deleteWithSdk(it)
            }
        }
    }

    fun loadCardsForSAGEnroll() {

        if (!AppSettings.isLoggedIn) return

        presenterScope.launch(errorHandler) {

            //CP Cards
            val cpCards = CardsRepository
                .getWithApi()
                .toMutableList()
                .apply {
                    // map is used only for its side effect of tagging each card as CP. The
                    // returned list is discarded.
                    map {
                        it.source = CardSource.CP
                    }
                }

            //Check for SCAN Cards
            if (
                !AppSettings.cpSettings.featureToggles.scanAndGo ||
                !SAGSDKWrapper.isLoggedIn() ||
                !SAGSDKWrapper.isDeviceRegistered()
            ) {
                // When any of these conditions fails, nothing is enrolled and the fetched backend
                // cards go unused.
                return@launch
            }

            val sdkCards = CardsRepository.getFromSdk()
            // Keeps the backend cards that no SDK card matches on both BIN and last four digits.
            // For example, backend 4111112222221234 is dropped if the SDK holds 4111119999991234.
            val gatewayCardList = cpCards.filter { cpCard ->
                !sdkCards.any { sCards ->
                    sCards.cardNumber.binNumber() == cpCard.cardNumber.binNumber()
                            && sCards.cardNumber.last4digits() == cpCard.cardNumber.last4digits()
                }
            }.toMutableList()

            gatewayCardList.map { gatewayCard ->
                gatewayCard.toClubSallingCardModel()
            }
                .map { card ->
                    if (!AppSettings.getCardEnrollStatus(cardNumber = card.pan + card.id)) {
                        CardsRepository.enrollAndSave(
                            request = CPEnrollRequest(
                                id = card.id,
                                name = card.name,
                                cardNumber = card.pan,
                                cardTypeId = card.cardTypeId,
                                expiryYear = card.expiryYear,
                                blackListed = card.blacklisted,
                                expiryMonth = card.expiryMonth,
                                cardHolderName = card.cardHolderName,
                                validUntil = card.exp
                            )
                        )
                    }
                }
        }
    }

    fun loadCards() {

        if (!AppSettings.isLoggedIn) return

        presenterScope.launch(errorHandler) {

            //CP Cards
            val cpCards = CardsRepository
                .getWithApi()
                .toMutableList()
                .apply {
                    map {
                        it.source = CardSource.CP
                    }
                }

            // Counts backend cards only, before any SDK cards are appended.
            AppSettings.cpCardsCount = cpCards.size

            //Check for SCAN Cards
            if (
                AppSettings.cpSettings.featureToggles.scanAndGo &&
                SAGSDKWrapper.isLoggedIn()
            ) {
                CardsRepository.getFromSdk().map { sdkCard ->
                    //Check if card is already added in CP
                    val gatewayCard =
                        cpCards.firstOrNull { cpCard ->
                            sdkCard.cardNumber.binNumber() == cpCard.cardNumber.binNumber()
                                    && sdkCard.cardNumber.last4digits() == cpCard.cardNumber.last4digits()
                        }

                    // A matched backend card is updated in place and the SDK card itself is
                    // dropped.
                    gatewayCard?.apply {
                        source = CardSource.BOTH
                        this.sgpId = sdkCard.sgpId
                        this.isMigrated = sdkCard.isMigrated
                    }

                    // The SDK card is appended only when no match was found.
                    gatewayCard ?: cpCards.add(sdkCard)
                }
            }

            // Stores the merged list, including SDK-only cards, on the shared current user.
            AppSettings.currentUser.cards = cpCards
            val resultList = cpCards.map { result ->
                result.toClubSallingCardModel()
            }
            AppSettings.hasCards = resultList.isNotEmpty()

            //Result
            viewState.onLinkedCardsLoaded(resultList)
        }
    }

    /**
     * For example, "1234567890" yields "7890". Numbers shorter than four characters yield "", so
     * two short numbers compare equal here.
     */
    private fun String.last4digits() =
        if (length >= 4)
            substring(length - 4)
        else
            ""

    // First six digits of the card number, or the whole number if shorter
    private fun String.binNumber() =
        if (length >= 6)
            /**
             * For example, "4111112222" yields "411111".
             */
            substring(0, 6)
        else
            substring(0)

    /**
     * Posts to the UI thread because callers include the doAsync background thread and the
     * coroutine error handler.
     */
    fun onProcessLoginError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onLinkedCardLoadingError(err)
        }
    }
}
