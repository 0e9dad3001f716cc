/*
 * Fetches game offers and challenge results from the backend on a background thread and passes
 * them, or any failure, to the view on the UI thread. Each public method is a separate request
 * with no shared state besides the injected backend. Success paths end in one of the view's game
 * callbacks. Errors, whether thrown or returned as an error response, go through onProcessError.
 */
package dk.sg.cp.features.gamification

import com.google.gson.Gson

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.gamification.model.CPGameData
import dk.sg.cp.util.StringUtils

import moxy.InjectViewState
import moxy.MvpPresenter

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class GamificationPresenter : MvpPresenter<GamificationPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()


    /**
     * With checkAvailability true, only the play flag is reported, and a null flag counts as
     * false. Otherwise a full CPGameData is built. A successful response with an empty body, or a
     * game with no index.html static file, leads to no view callback at all.
     */
    fun offerGame(checkAvailability: Boolean = false) {
        doAsync({ onProcessError(it) }) {
            // execute() blocks, which is why the call sits inside doAsync. Exceptions thrown in
            // this block go to the handler given to doAsync.
            val response = backend.service().offerGame().execute()
            if (response.isSuccessful) {
                response.body()?.let { game ->
                    if (checkAvailability) {
                        App.self.runOnUiThread {
                            viewState.onUserCanPlay(game.userCanPlay ?: false)
                        }
                    } else {
                        // The prizes are passed twice: as the parsed list and as their Gson JSON
                        // text.
                        val prizeListJson = Gson().toJson(game.challengePrizes)
                        // Only the first file whose name is exactly index.html is used. Its url is
                        // the one placed into CPGameData.
                        val indexStaticFileUrl = game.staticFiles?.firstOrNull { it.filename == "index.html" }
                        if (indexStaticFileUrl != null) {
                            App.self.runOnUiThread {
                                viewState.onOfferGame(
                                    CPGameData(
                                        game.id ?: 0,
                                        indexStaticFileUrl.url!!,
                                        game.challengePrizes!!,
                                        prizeListJson,
                                        game.genericBlob!!
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                // A non-successful response is turned into an exception built from its error body
                // and reported the same way as a thrown error.
                onProcessError(StringUtils.parseErrorBodyToException(response))
            }
        }

    }

    fun respondToOfferGame(challengeId: Long) {
        doAsync({ onProcessError(it) }) {
            val response = backend.service().respondToOfferGame(challengeId).execute()
            if (response.isSuccessful) {
                // One of the returned results is picked at random
                val prize = response.body()?.let {
                    // A null body and an empty list both give null, so the view is still called.
                    // For example, an empty list results in onRespondToOfferGame(null).
                    if (it.isNotEmpty())
                        it.random()
                    else null
                }

                App.self.runOnUiThread {
                    viewState.onRespondToOfferGame(
                        prize
                    )
                }
            } else {
                onProcessError(StringUtils.parseErrorBodyToException(response))
            }
        }
    }

    /**
     * Both presenter methods call this from the background thread, so the view callback is posted
     * to the UI thread.
     */
    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onGameError(err)
        }
    }
}
