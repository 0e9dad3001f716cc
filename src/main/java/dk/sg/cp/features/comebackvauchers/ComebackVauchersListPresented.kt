/*
 * Loads comeback vouchers through the repository in the presenter's coroutine scope, passes them
 * to the view, and then flags one redemption-stage voucher the user has not seen. Activation and
 * deactivation make blocking backend calls on a background thread and post the results to the UI
 * thread. A thrown error on either path reaches onProcessError, which reports a loading error to
 * the view.
 */
package dk.sg.cp.features.comebackvauchers

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.ComebackVauchersRepository
import dk.sg.cp.util.StringUtils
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
class ComebackVauchersListPresented : MvpPresenter<ComebackVauchersListPresenterView>(), KoinComponent {

    val backendApi: CBPackendApi by inject()


    /**
     * Coroutine failures in subscribeToComebackVauchersFeed end up here, so the view gets the same
     * loading error as failures inside doAsync.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, err ->
        onProcessError(err)
    }

    /**
     * evictFlag is passed to the repository. The view receives the full list before the
     * unseen-voucher check runs.
     */
    fun subscribeToComebackVauchersFeed(evictFlag: Boolean = false) {
        presenterScope.launch(exceptionHandler) {

            val vouchers = ComebackVauchersRepository.get(evictFlag).also {
                viewState.onComebackVauchersLoaded(it)
            }

            // Only vouchers whose stage is exactly "redemption" count, and the hash set drops
            // duplicate ids.
            val redemptionVoucherIds = vouchers.filter { it.stage.equals("redemption") }.map { it.id }.toHashSet()

            val viewedComebackVouchers = AppSettings.viewedComebackVouchers
            // containsAll on an empty set is true, so with no redemption vouchers nothing is
            // stored or shown.
            if (!viewedComebackVouchers.containsAll(redemptionVoucherIds)) {
                // Show the first redemption voucher the user has not seen yet
                val id = redemptionVoucherIds.first{ !viewedComebackVouchers.contains(it)}
                val vaucher = vouchers.first { it.id == id }

                // The stored set is replaced rather than merged. For example, viewed {a,b} and
                // current {b,c} becomes {b,c}.
                AppSettings.viewedComebackVouchers = HashSet(redemptionVoucherIds)

                viewState.onNewComebackVaucherAvailable(vaucher)
            }
        }
    }

    fun activateVaucher(comebackVaucher: CPComebackVaucher) {
        doAsync(::onProcessError) {

            // Null fields are sent as empty strings. execute() blocks, which is why the call sits
            // inside doAsync.
            val res = backendApi.service().activateCombackVaucher(
                comebackVaucher.id ?: "",
                comebackVaucher.clipEndpoint ?: "",
                comebackVaucher.pmrOfferId ?: "",
                comebackVaucher.articleNumber ?: "").execute()

            val vaucherId = comebackVaucher.id ?: ""
            // A non-2xx response goes to the update-error callback with the voucher id. Only
            // thrown exceptions reach onProcessError.
            if (res.isSuccessful) {
                App.self.runOnUiThread {

                    viewState.onComebackVaucherActivated(res.body(), comebackVaucher)
                }

                // The event is logged only on success, from the background thread.
                EventLogger.logEmarsysEvent("cbvOfferActivated", mutableMapOf("pmrid" to (comebackVaucher?.id ?: "")))
            }
            else{

                App.self.runOnUiThread {
                    viewState.onComebackVauchersUpdateError(vaucherId, StringUtils.parseErrorBodyToException(res))
                }
            }
        }
    }

    fun deactivateVaucher(comebackVaucher: CPComebackVaucher) {
        doAsync(::onProcessError) {

            // This follows the same flow as activation, but sends only the id and clip endpoint.
            val res = backendApi.service().deactivateCombackVaucher(
                comebackVaucher.id ?: "",
                comebackVaucher.clipEndpoint ?: "").execute()

            val vaucherId = comebackVaucher.id ?: ""
            if (res.isSuccessful) {
                App.self.runOnUiThread {

                    App.self.runOnUiThread {

                        viewState.onComebackVaucherDeactivated(res.body(), comebackVaucher)
                    }
                }

                EventLogger.logEmarsysEvent("cbvOfferDeactivated", mutableMapOf("pmrid" to (comebackVaucher?.id ?: "")))
            }
            else{

                App.self.runOnUiThread {
                    viewState.onComebackVauchersUpdateError(vaucherId, StringUtils.parseErrorBodyToException(res))
                }
            }
        }
    }

    /**
     * Errors from doAsync arise off the main thread, so the view call is posted to the UI thread.
     */
    private fun onProcessError(err : Throwable){

        App.self.runOnUiThread {
            viewState.onComebackVauchersLoadingError(err)
        }
    }

}
