/*
 * Loads the gold stamp feed through GoldstampsRepository inside a presenter-scoped coroutine,
 * passes it to the view and reports one newly completed card by comparing completed card ids with
 * a set stored in AppSettings. Activating and deactivating an offer each run a blocking backend
 * call on a doAsync background thread, then switch to the UI thread to notify the view. Failures
 * from both paths end in onProcessError, which reports them as a feed error.
 */
package dk.sg.cp.features.goldstamps

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPGoldStampCardOffer
import dk.sg.cp.api.CPGoldStampClipEndpoint
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.GoldstampsRepository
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

import retrofit2.Response

@InjectViewState
class GoldstampsPresenter : MvpPresenter<GoldstampsPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()

    /**
     * Installed on the feed coroutine, so an exception from the repository or the view callbacks
     * is reported through onProcessError instead of escaping the coroutine.
     */
    private val exceptionHandler = object: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onProcessError(exception)
        }
    }

    /**
     * evictFlag is passed unchanged to GoldstampsRepository.get.
     */
    fun subscribeToGoldstampFeed(evictFlag: Boolean = false) {

        presenterScope.launch(exceptionHandler) {

            val goldstamp = GoldstampsRepository.get(evictFlag)
            viewState.onGoldstampFeedUpdate(goldstamp)

            // collect the ids of the gold stamp cards
            // where stampsCollected >= stampsRequired;
            // such a card means that a new goldstamp may be available to show
            var viewedGoldstamps = goldstamp.goldStampCards

                ?.filter {
                    (it.stampsCollected ?: 0) >= (it.stampsRequired ?: 0)
                }

                ?.map {
                    // A missing count reads as 0, so a card with no stampsRequired always passes
                    // the filter. For example, 3 of 5 stamps is left out and 5 of 5 is kept.
                    it.id
                }

                ?.toHashSet()

            // For example, if the stored set is {a} and the completed set is {a, b}, then b is the
            // unseen id, the stored set becomes {a, b} and b is reported. The stored set is
            // replaced, not merged, so ids that are no longer complete are dropped from it.
            viewedGoldstamps?.let { objectIndexes: HashSet<String?> ->

                if (!AppSettings.viewedGoldstamps.containsAll(objectIndexes)) {

                    // at least one of the objectIndexes has not been viewed yet
                    val activeGoldstampIndex = objectIndexes.first{ it !in AppSettings.viewedGoldstamps }

                    // find this active gold stamp object
                    val activeGoldstamp = goldstamp.goldStampCards?.first { it.id == activeGoldstampIndex }

                    // save changes to viewedGoldstamps settings and fire the event
                    AppSettings.viewedGoldstamps = HashSet(objectIndexes)
                    // Only the first unseen card is reported, even when several are new.
                    viewState.onNewGoldstampAvailable(activeGoldstamp)
                }
            }
        }
    }

    fun activateGoldstamp(offer: CPGoldStampCardOffer) {

        // The first lambda catches exceptions from building or executing the request and sends
        // them to onProcessError.
        doAsync ({ err: Throwable -> onProcessError(err) }, {

            // Null offer fields are sent to the backend as empty strings.
            val offerId = offer.id ?: ""
            val clipEndpoint = offer.clipEndpoint ?: ""
            val goldStampCardId = offer.goldStampCardId ?: ""

            val request = backend.service()
                .activateGoldStamp(
                    offerId,
                    CPGoldStampClipEndpoint(clipEndpoint, goldStampCardId)
                )

            // A blocking execute is acceptable here because this block already runs on a doAsync
            // background thread.
            val response = request.execute() // always goldstamp update blocking mode call

            if (response.isSuccessful) {

                // View callbacks must run on the main thread, so each one is posted there.
                App.self.runOnUiThread {
                    viewState.onGoldstampActivated(offer)
                }

                EventLogger.logFBEvent("fb_mobile_achievement_unlocked")
                EventLogger.logEmarsysEvent("goldStampsRewardActivated", mutableMapOf("pmrid" to  offerId))

            } else {
                App.self.runOnUiThread {
                    // A non-success response is turned into an exception from its error body and
                    // reported together with the offer.
                    viewState.onGoldstampUpdateError(offer, StringUtils.parseErrorBodyToException(response))
                }
            }
        })
    }

    /**
     * This follows activateGoldstamp, except that success logs only the Emarsys deactivation
     * event.
     */
    fun deactivateGoldstamp(offer: CPGoldStampCardOffer) {

        doAsync ({ err: Throwable -> onProcessError(err) }, {

            val offerId = offer.id ?: ""
            val clipEndpoint = offer.clipEndpoint ?: ""
            val goldStampCardId = offer.goldStampCardId ?: ""

            val request = backend.service()
                .deactivateGoldStamp(
                    offerId,
                    CPGoldStampClipEndpoint(
                        clipEndpoint,
                        goldStampCardId
                    )
                )

            val response = request.execute() // gold stamps update is always blocking mode call

            if (response.isSuccessful) {
                App.self.runOnUiThread {
                    viewState.onGoldstampDeactivated(offer)
                }

                EventLogger.logEmarsysEvent("goldStampsRewardDeactivated", mutableMapOf("pmrid" to  offerId))

            } else {
                App.self.runOnUiThread {
                    viewState.onGoldstampUpdateError(offer, StringUtils.parseErrorBodyToException(response))
                }
            }
        })
    }

    /**
     * Errors from doAsync arrive on a background thread, so this switches to the UI thread before
     * calling the view.
     */
    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onGoldstampFeedError(err)
        }
    }
}
