/*
 * Loads, deletes and enrolls cards either through the backend API or through SAGSDKWrapper,
 * running each call on the IO dispatcher. API reads are served from a short-lived in-memory cache
 * guarded by cardsMutex, and an API delete clears that cache so the next read fetches again.
 * Enrollment runs under its own mutex and records each success in AppSettings so the same card is
 * not enrolled twice.
 */
package dk.sg.cp.repository

import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPEnrollRequest
import dk.sg.cp.api.CPUserCardResult
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.extensions.withReentrantLock
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.sdk.SAGSDKWrapper
import dk.sg.cp.util.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

object CardsRepository : KoinComponent {
    val backendApi: CBPackendApi by inject()

    private val enrollMutex = Mutex()
    private val cardsMutex = Mutex()
    /**
     * Null means nothing is cached, which isCardsCacheExpired treats as expired.
     */
    private var cache: MutableList<CPUserCardResult>? = null

    private var cacheAge: Long = 0

    suspend fun getWithApi() =
            withContext(Dispatchers.IO) {
                cardsMutex.withReentrantLock {
                    if (isCardsCacheExpired()) {
                        val cards = backendApi.service().cards().awaitWithParsedError()
                        precacheCards(cards)
                        cards
                    } else {
                        (cache ?: emptyList<CPUserCardResult>()).toMutableList()
                    }
                }
            }

    suspend fun getFromSdk() =
            withContext(Dispatchers.IO) {
                SAGSDKWrapper.loadCards()
            }

    suspend fun deleteWithApi(id: String) {
        withContext(Dispatchers.IO) {
            cardsMutex.withReentrantLock {
                backendApi.service().deleteCard(id).awaitWithParsedError()
                // Called with no data, this clears the cache and its age, so the next getWithApi
                // fetches again.
                precacheCards()
            }
        }
    }

    suspend fun deleteWithSdk(cardSgpId: String) {
        withContext(Dispatchers.IO) {
            SAGSDKWrapper.deleteCard(cardSgpId)
        }
    }

    suspend fun enrollAndSave(request: CPEnrollRequest) {
        withContext(Dispatchers.IO) {
            // Up to three passes; each one checks the stored status again, so once a pass succeeds
            // the remaining passes do nothing.
            for (i in 0..2) {
                enrollMutex.withReentrantLock {
                    // The key is the card number joined to the request id.
                    if (!AppSettings.getCardEnrollStatus("${request.cardNumber}${request.id}")) {
                        val response = backendApi.service().enrollPsp(request).execute()
                        if (response.isSuccessful) {
                            // A missing body ends only this pass, and the loop goes on to the next
                            // one.
                            val result = response.body() ?: return@withReentrantLock
                            // Saved only once the SDK has taken the card, so a failed SDK
                            // enrollment is tried again by a later call.
                            SAGSDKWrapper.enrollCard(result)
                            AppSettings.saveCardEnrollStatus("${request.cardNumber}${request.id}")
                        } else {
                            EventLogger.logError(StringUtils.parseErrorBodyToException(response))
                        }
                    }
                }
            }
        }
    }

    // Cached cards are considered fresh for 5 seconds.
    private fun isCardsCacheExpired(): Boolean {
        // With cacheAge 10000, the cache is still fresh at 15000 and expired at 15001.
        return cache == null || cacheAge + 5000 < System.currentTimeMillis()
    }

    private fun precacheCards(data: List<CPUserCardResult>? = null) {
        cache = data?.toMutableList()
        cacheAge = if (data != null) System.currentTimeMillis() else 0
    }
}
