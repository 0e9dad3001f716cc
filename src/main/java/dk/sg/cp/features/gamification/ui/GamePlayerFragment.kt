/*
 * Runs a web game in a WebView and passes messages between the page script and the gamification
 * presenter. Game data comes from the "gameData" argument or from saved state, and configure()
 * loads the page. When loading finishes, the page is told it runs on mobile and is given the
 * prizes. The page calls back through the object registered as "mobile". Submitting asks the
 * presenter for a result, which comes back through onRespondToOfferGame and is passed on to the
 * page. showResult and close call the host's callbacks.
 */
package dk.sg.cp.features.gamification.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.CPGamePrize
import dk.sg.cp.api.GameResult
import dk.sg.cp.databinding.FragmentGamePlayerBinding
import dk.sg.cp.features.gamification.GamificationPresenter
import dk.sg.cp.features.gamification.GamificationPresenterView
import dk.sg.cp.features.gamification.model.CPGameData
import moxy.presenter.InjectPresenter
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

class GamePlayerFragment : BaseFragment<FragmentGamePlayerBinding>(FragmentGamePlayerBinding::inflate), GamificationPresenterView {

    @InjectPresenter
    lateinit var gamificationPresenter: GamificationPresenter

    /**
     * Callbacks set by the host. Each one defaults to doing nothing, so an unset callback silently
     * drops its event.
     */
    var onShowWin: (String) -> Unit = {}
    var onShowLose: () -> Unit = {}
    var backListener: () -> Unit = {}

    var challengePrizes: List<CPGamePrize>? = null

    /**
     * Stored so that showResult can later read the prize title.
     */
    var gameResult: GameResult? = null

    var serializedGameData: CPGameData? = null

    /**
     * SkipStrategy keeps these commands out of Moxy's saved view state, so they are not replayed
     * when the view reattaches.
     */
    @StateStrategyType(SkipStrategy::class)
    override fun onOfferGame(data: CPGameData) {
        super.onOfferGame(data)
    }

    @StateStrategyType(SkipStrategy::class)
    override fun onUserCanPlay(userCanPlay: Boolean) {
        super.onUserCanPlay(userCanPlay)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()

        // Arguments take precedence; fall back to the saved state
        serializedGameData = (arguments?.getSerializable("gameData")
            ?: savedInstanceState?.getSerializable("gameData")) as CPGameData

        configure()

    }

    private fun configure() {
        binding.progressView.visibility = View.VISIBLE
        binding.gameWebView.webChromeClient = WebChromeClient()
        binding.gameWebView.settings.apply {
            pluginState = WebSettings.PluginState.ON
            cacheMode = WebSettings.LOAD_NO_CACHE
            builtInZoomControls = true
            domStorageEnabled = true
            displayZoomControls = false
            javaScriptEnabled = true
            databaseEnabled = true
            domStorageEnabled = true
        }

        serializedGameData?.let { data ->
            this.challengePrizes = data.challengePrizes

            // Exposes the inner interface to page script as the global object "mobile", bound to
            // this challenge's id.
            binding.gameWebView.addJavascriptInterface(GamificationJavascriptInterface(data.challengeId), "mobile")

            binding.gameWebView.setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    binding.progressView.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, urls: String) {
                    binding.progressView.visibility = View.GONE
                    binding.gameWebView.evaluateJavascript(
                        "Stellar.game.isMobile = true;",
                        null
                    )

                    // The prize JSON and the blob are inserted as raw script, so each must already
                    // be a valid JavaScript expression.
                    binding.gameWebView.evaluateJavascript(
                        "Stellar.game.initializePrizes(${data.prizesJSON}, ${data.genericBlob})",
                        null
                    )
                }
            })
            binding.gameWebView.loadUrl(data.url)
        }
    }

    override fun onRespondToOfferGame(gameResult: GameResult?) {
        // A null result counts as a loss, and the page is not told about it.
        if (gameResult == null) {
            onShowLose()
        } else {
            this.gameResult = gameResult

            // A prize with a matching id must exist, because first throws otherwise. With no prize
            // list the prize is null, which Gson writes as null.
            val prize: CPGamePrize? = challengePrizes?.first { it.id == gameResult.challengePrizeId }

            val json = Gson().toJson(prize)

            binding.gameWebView.evaluateJavascript(
                "Stellar.game.didSubmitChallenge(${json}, ${gameResult.challengePrizeId})",
                null
            )
        }
    }

    override fun onGameError(err: Throwable) {
        showError(err)
    }

    /**
     * Its methods run on a WebView background thread when page script calls mobile.*.
     * submitChallenge sends the stored challenge id to the presenter.
     */
    private inner class GamificationJavascriptInterface(val challengeId: Long) {

        @JavascriptInterface
        fun postMessage(message: String) {

        }

        @JavascriptInterface
        fun submitChallenge() {
            gamificationPresenter.respondToOfferGame(challengeId)
        }

        @JavascriptInterface
        fun showResult() {
            // A result must have arrived before this is called; until then the !! throws.
            onShowWin(gameResult?.title!!)
        }

        @JavascriptInterface
        fun close() {
            backListener.invoke()
        }
    }

}
