/*
 * Loads punch cards and activates or deactivates them for an MVP view, reporting results through
 * viewState. The feed is read in a coroutine on presenterScope, and activation calls run on a
 * background thread via doAsync. Each path keeps the SAG SDK's offer list in step with the card
 * state. Failures from both paths end in onProcessError, which shows a feed error on the UI
 * thread.
 */
package dk.sg.cp.features.punchcards

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.ActivatePunchCardRequest
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.PunchCardsRepository
import dk.sg.cp.sdk.SAGSDKWrapper
import dk.sg.cp.util.StringUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class PunchCardsPresenter : MvpPresenter<PunchCardsPresenterView>(), KoinComponent {
    val backend: CBPackendApi by inject()

    /**
     * Installed on the feed coroutine so an exception thrown there, including from first() below,
     * is shown as a feed error rather than rethrown.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                    CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    onProcessError(exception)
                }
            }

    fun subscribeToPunchCardsFeed(punchCard: CPPunchCard? = null, evictFlag: Boolean = false) {
        presenterScope.launch(exceptionHandler) {
            val punchCards = PunchCardsRepository.get(evictFlag)

            // Every card gets the same list-wide totals. Example: 5 cards, 3 with
            // punchesCollectionStatus true, gives activatedCount 3, giftCount 2 and itemCount 5 on
            // each card.
            val activatedItemsCount = punchCards.count { it.punchesCollectionStatus }
            val earnedPunchesCount = punchCards.count { it.punchesCollectionStatus.not() }

            punchCards.forEach { card ->
                card.activatedCount = activatedItemsCount
                card.giftCount = earnedPunchesCount
                card.itemCount = punchCards.size
            }

            SAGSDKWrapper.addPunchcardOffers(punchCards)

            if (punchCard == null) {
                viewState.onPunchCardsFeedUpdate(punchCards)
            } else {
                // Matches by id against the freshly loaded list, so the view gets the current
                // copy. If no id matches, first() throws and the handler reports a feed error.
                val pc = punchCards.first { it.id == punchCard.id }
                viewState.onPunchCardFeedUpdate(pc)
            }

            // A card counts as completed only when its type is "punchCard" and punchesCollected
            // has reached punchesRequired.
            val punchCardsCompleted =
                    punchCards.filter { it.type == "punchCard" && it.punchesCollected >= it.punchesRequired }
                            .map { it.id }
                            .toHashSet()

            val viewedPunchCards = AppSettings.viewedPunchCards
            // Notifies only when a completed id has not been recorded yet, and stores the union
            // first. Example: stored {a}, completed {a,b} stores {a,b} and notifies once; the same
            // refresh again does nothing.
            if (viewedPunchCards.containsAll(punchCardsCompleted).not()) {
                AppSettings.viewedPunchCards = HashSet(viewedPunchCards.plus(punchCardsCompleted))
                viewState.onNewPunchCardAvailable()
            }
        }
    }

    fun activatePunchCard(punchCard: CPPunchCard) {
        // The Retrofit call uses execute(), which blocks, so it runs off the main thread. Any
        // exception it throws goes to onProcessError, and each viewState call is posted back to
        // the UI thread.
        doAsync({ onProcessError(it) }) {
            // A null id becomes an empty string, which is sent as both the path argument and the
            // analytics id.
            val pmrOfferId = punchCard.id ?: ""
            val response = backend.service().activatePunchCard(
                pmrOfferId,
                ActivatePunchCardRequest(
                    punchCard.clipEndpoint ?: "",
                    punchCard.pmrOfferId ?: "",
                    punchCard.articleNumber ?: ""
                )
            ).execute()

            // On success the SDK is updated before the view is told. On a non-2xx reply, the error
            // body is turned into an exception for this offer.
            if (response.isSuccessful) {

                SAGSDKWrapper.addPunchCardOffer(pmrOfferId)
                App.self.runOnUiThread {
                    viewState.onPunchCardActivated(punchCard)
                }
                EventLogger.logFBEvent("fb_mobile_achievement_unlocked")
                EventLogger.logEmarsysEvent(
                    "punchOfferActivated",
                    mutableMapOf("pmrid" to pmrOfferId)
                )
            } else {
                App.self.runOnUiThread {
                    viewState.onPunchCardUpdateError(
                        pmrOfferId,
                        StringUtils.parseErrorBodyToException(response)
                    )
                }
            }
        }
    }

    /**
     * Mirrors activatePunchCard: it removes the SDK offer on success and logs no Facebook event.
     */
    fun deactivatePunchCard(punchCard: CPPunchCard) {
        doAsync({ onProcessError(it) }) {
            val pmrOfferId = punchCard.id ?: ""
            val response =
                backend.service()
                    .deactivatePunchCard(pmrOfferId, punchCard.clipEndpoint ?: "")
                    .execute()

            if (response.isSuccessful) {
                SAGSDKWrapper.removePunchCardOffer(pmrOfferId)
                App.self.runOnUiThread { viewState.onPunchCardDeactivated(punchCard) }
                EventLogger.logEmarsysEvent(
                    "punchOfferDeactivated",
                    mutableMapOf("pmrid" to pmrOfferId)
                )
            } else {
                App.self.runOnUiThread {
                    viewState.onPunchCardUpdateError(
                        pmrOfferId,
                        StringUtils.parseErrorBodyToException(response)
                    )
                }
            }
        }
    }

    internal fun onProcessError(err: Throwable) {
        // Posted to the UI thread because callers run on doAsync's worker thread or inside the
        // coroutine handler.
        App.self.runOnUiThread {
            viewState.onPunchCardsFeedError(err)
        }
    }
}
