/*
 * Looks up stores around a location from the Heimdal service in the background and reports the
 * result to the attached view on the main dispatcher. The three public methods send the same
 * request and share the same error path. They differ only in which success callback they fire, so
 * the view can tell a plain lookup from a check-in or a check-in retry. Any thrown exception or
 * unsuccessful response ends in onStoresLoadError.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.location.Location
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.SERIAL_EXECUTOR
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync

@InjectViewState
class StoresPresenter : MvpPresenter<StoresPresenterView>() {
    /**
     * The default radius is read from Preferences.gpsRadius on each call that omits it, so a
     * changed preference applies to the next lookup.
     */
    fun storesNearby(
        location: Location,
        radius: Double = Preferences.gpsRadius
    ) {
        // Exceptions thrown inside the block, including from token or JWT generation, are logged
        // under Checkin and reported through the same error callback as an unsuccessful response.
        doAsync(exceptionHandler = {
            AppLog.ex(LogCategory.Checkin, it)
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onStoresLoadError()
            }
        }, executorService = SERIAL_EXECUTOR) {
            // execute() runs on the doAsync worker thread, not the main thread. The token and JWT
            // are built fresh for every request.
            val response = ServiceApi.getHeimdal().storesByLocation(
                location.latitude,
                location.longitude,
                radius,
                AccountHolder.profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            ).execute()
            // return@doAsync stops here so the success callback never fires after an error.
            if (!response.isSuccessful) {
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onStoresLoadError()
                }
                return@doAsync
            }
            // A successful response with no body becomes an empty list, so the view sees zero
            // stores rather than an error.
            val stores = response.body() ?: emptyList()
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onStoresReceive(stores)
            }
        }
    }

    /**
     * Same request and error handling as storesNearby, but success goes to
     * onStoresOnCheckinReceive.
     */
    fun storesNearbyOnCheckin(
        location: Location,
        radius: Double = Preferences.gpsRadius
    ) {
        doAsync(exceptionHandler = {
            AppLog.ex(LogCategory.Checkin, it)
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onStoresLoadError()
            }
        }, executorService = SERIAL_EXECUTOR) {
            val response = ServiceApi.getHeimdal().storesByLocation(
                location.latitude,
                location.longitude,
                radius,
                AccountHolder.profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            ).execute()
            if (!response.isSuccessful) {
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onStoresLoadError()
                }
                return@doAsync
            }
            val stores = response.body() ?: emptyList()
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onStoresOnCheckinReceive(stores)
            }
        }
    }

    /**
     * Same again, with success going to onStoresOnCheckinRetryReceive.
     */
    fun storesNearbyOnRetryCheckin(
        location: Location,
        radius: Double = Preferences.gpsRadius
    ) {
        doAsync(exceptionHandler = {
            AppLog.ex(LogCategory.Checkin, it)
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onStoresLoadError()
            }
        }, executorService = SERIAL_EXECUTOR) {
            val response = ServiceApi.getHeimdal().storesByLocation(
                location.latitude,
                location.longitude,
                radius,
                AccountHolder.profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            ).execute()
            if (!response.isSuccessful) {
                GlobalScope.launch(Dispatchers.Main) {
                    viewState.onStoresLoadError()
                }
                return@doAsync
            }
            val stores = response.body() ?: emptyList()
            GlobalScope.launch(Dispatchers.Main) {
                viewState.onStoresOnCheckinRetryReceive(stores)
            }
        }
    }
}
