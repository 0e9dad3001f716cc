/*
 * Fetches the supported stores from the service returned by ServiceApi.getHeimdal() on a
 * background thread and hands the outcome to the view on the main thread. Each load() call makes
 * one blocking request, and every outcome ends in exactly one view callback.
 */
package dk.telvetro.scanandgo.kt.screen.store

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class StoresListPresenter : MvpPresenter<StoresListPresenterView>() {
    fun load() {
        // A thrown exception is logged under the Receipt category and passed to the view, whereas
        // an unsuccessful HTTP response reports null instead.
        doAsync(exceptionHandler = {
            AppLog.ex(LogCategory.Receipt, it)
            GlobalScope.launch(Dispatchers.Main) { viewState.onLoadingError(it) }
        }) {
            val call = ServiceApi.getHeimdal().getSupportedStores(
                AccountHolder.profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            )

            // execute() blocks this background thread until the response arrives.
            val result = call.execute()

            if (result.isSuccessful) {
                // A successful response with no body is shown as an empty list rather than an
                // error.
                GlobalScope.launch(Dispatchers.Main) { viewState.onLoaded(result.body() ?: emptyList()) }
            } else {
                GlobalScope.launch(Dispatchers.Main) { viewState.onLoadingError(null) }
            }
        }
    }
}
