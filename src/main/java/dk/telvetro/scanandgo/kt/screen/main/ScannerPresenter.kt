/*
 * Presenter that turns barcode scans, quantity edits and deletions into changes to the shared
 * basket in AccountHolder, pushes them to the basket API and reports the outcome to the view. Each
 * local edit updates AccountHolder, fires a cart-changed event and schedules a sync on a
 * main-looper Handler, which debounces requests by one second. The sync then runs on a background
 * thread through doAsync and posts view updates back with GlobalScope on the main dispatcher.
 * requestSequence, syncCount and cartLocked are shared between these paths so that stale responses
 * are dropped and scans are refused while a request is in flight. A coroutine polls the payment
 * provider while the cart has a payment reference, and edits are blocked while the provider
 * reports WAITING.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.LastChange
import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.toProductObjectDto
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.events.analytics.AnalyticsHelper
import dk.telvetro.scanandgo.kt.feature.tt2.TT2Service
import dk.telvetro.scanandgo.kt.screen.payment.ErrorHolder
import dk.telvetro.scanandgo.kt.screen.payment.PaymentProviderFactory
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.ScanStatus
import dk.telvetro.scanandgo.kt.util.SoundsEffects
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.kt.util.Vibe
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.api.dto.ProductBasketDto
import dk.telvetro.scanandgo.scanner.api.dto.ProductErrorDetailed
import dk.telvetro.scanandgo.scanner.api.dto.tryGetError
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.sdk.OffersProvider
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import okhttp3.Request
import org.jetbrains.anko.doAsync
import retrofit2.Response

/**
 * Moxy generates the viewState used throughout as a proxy for ScannerPresenterView, so view calls
 * made here go through that proxy rather than straight to an attached view.
 */
@InjectViewState
open class ScannerPresenter : MvpPresenter<ScannerPresenterView>() {

    /**
     * This Handler is shared by requestSync, requestReadBasket, cancelDelayedEvents and sync.
     * removeCallbacksAndMessages(null) clears every pending task on it, so a pending sync and a
     * pending basket read cancel each other.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * This is the shortest code that scan and adjust accept. scan rejects shorter codes with
     * false, and adjust ignores them silently.
     */
    private val minEanLength = 4;

    /**
     * adjust, delete and clear increment this value, but scan does not. sync snapshots it before
     * its request and throws away its own response if the value changed in the meantime.
     */
    private var requestSequence = 1

    /**
     * This holds the barcode of the latest scan or adjust, and sync uses it to look for a
     * hard-tagged product after a merge. delete and clear reset it to empty, so no product
     * matches.
     */
    private var lastScan = ""

    val unknownProducts = mutableListOf<String>()

    /**
     * This is true while a sync or readBasket request is in flight. scan refuses barcodes while it
     * is set, and every cart-changed event passes it to the view.
     */
    private var cartLocked = false

    /** Counts the syncs started (on the main thread), so a stale one knows whether a newer one holds the lock. */
    private var syncCount = 0

    /**
     * This is true when the barcode being processed was already in the basket. When it is true,
     * sync shows the normal success path instead of the hard-tag notice.
     */
    internal var lastScanWasInBasketBefore = false

    // -----------------------------------------------------------------------------------------------------------------

    private var paymentStatusMonitorJob: Job? = null

    /**
     * This stays null until the first poll finishes, and it is true only while the provider
     * reports WAITING. Null counts as not waiting.
     */
    private var paymentWaiting: Boolean? = null

    override fun onFirstViewAttach() {
        presenterScope.launch {
        }
    }

    /**
     * Every attach tries to start payment polling, but monitorPaymentStatus returns early while an
     * earlier poll job still exists.
     */
    override fun attachView(view: ScannerPresenterView?) {
        super.attachView(view)
        monitorPaymentStatus()
    }

    // -----------------------------------------------------------------------------------------------------------------+----------------------------------------------------------------------------------------------------------------

    /***
     * Requests synchronization with API in non-blocking mode, with debounce of 1 second:
     * the body of the function will be executed 1 second after the last request.
     */
    fun requestSync(includeMemberId: Boolean = false)
    {
        // Debounce example: calls at 0 s and 0.6 s lead to a single sync at 1.6 s, which uses the
        // includeMemberId value from the second call.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ sync(includeMemberId) }, 1000)
    }

    /**
     * This uses the same Handler, so it also cancels any sync that is waiting to run, and vice
     * versa.
     */
    fun requestReadBasket(){
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ readBasket() }, 1000)
    }

    /***
     * Must be invoked whenever new barcode has been recognized.
     * Updates shopping basket and invokes synchronization with API
     */
    fun scan(barcode: String, manualEnter: Boolean = false): Boolean {

        // check if it is a worker/employee number
        if(StringUtils.isEmployeeNumber(barcode))
        {
            // Employee numbers skip the lock check and the payment check. Only the trimmed number
            // reaches the view, and the basket is left unchanged.
            viewState.onScanEmployeeNumber(trimEmployeeNumber(barcode))
            return true
        }

        // A locked cart and a barcode shorter than minEanLength both return false before the
        // basket is touched. Both cases write the same log message.
        if(cartLocked || barcode.length < minEanLength) {
            AppLog.event(LogCategory.Scan, "error scanning, basket is locked")
            return false
        }

        // While the provider reports a payment as WAITING, the basket must stay as it is, so the
        // scan is refused and the view is told why.
        if(isCurrentPaymentIsInWaitingFromPSP()){
            AppLog.event(LogCategory.Scan, "error scanning, payment is waiting")
            viewState.onCartLockedDueToPreviousPaymentInWaitingStatus()
            return false
        }

        if (manualEnter) {
            AppLog.event(LogCategory.Scan, "manual enter barcode: $barcode")
        } else {
            AppLog.event(LogCategory.Scan, "scan barcode: $barcode")
        }

        lastScan = barcode

        var shoppingCart = AccountHolder.shoppingCart

        // This is evaluated before updateQty so that it describes the basket as it was before this
        // scan added its unit.
        lastScanWasInBasketBefore = shoppingCart.items.any { x -> x.barcode == barcode }

        // Any pending read or sync is dropped here, and requestSync below posts a new sync that
        // covers this scan.
        cancelDelayedEvents()

        val lastChange = if(manualEnter) LastChange.ENTER_BARCODE else LastChange.SCAN_BARCODE

        // This adds one unit of the barcode. The flags are passed as given to AccountHolder.
        AccountHolder.updateQty(barcode, 1, manualEnter, false, lastChange, true, true)

        fireShoppingCartChangeEvent()
        Vibe.vibe()
        SoundsEffects.beep()

        // Because of the debounce, a quick run of scans sends only one calculate request, one
        // second after the last scan.
        requestSync()

        // fire TT2 service

        GlobalScope.launch{
            // This coroutine runs in GlobalScope, so it is not cancelled when the presenter's
            // scope ends.
            TT2Service.onProductScanned(barcode)
        }

        return true
    }

    fun isCurrentPaymentIsInWaitingFromPSP(): Boolean {
        return (paymentWaiting == true)
    }

    /**
     * Setting the field back to null is what allows monitorPaymentStatus to start a new poll
     * later.
     */
    private fun cancelPaymentStatusMonitor(){
        paymentStatusMonitorJob?.cancel()
        paymentStatusMonitorJob = null
    }

    private fun monitorPaymentStatus() {
        if(paymentStatusMonitorJob != null) return

        // monitor payment status
        paymentStatusMonitorJob = presenterScope.launch(Dispatchers.Main) {
           while(true) {
               // The provider is queried only when the cart has a paymentRef. Without one, status
               // is null and the loop ends on its first pass.
               var status = if(AccountHolder.shoppingCart.paymentRef.isNotEmpty())
                   withContext(Dispatchers.IO) {
                       try
                       {
                           PaymentProviderFactory.getPaymentProvider()
                               .checkStatus(AccountHolder.shoppingCart, ErrorHolder())?.status
                       }

                       catch (e: Throwable)
                       {
                           // Any exception is turned into a null status, just like a null result,
                           // which counts as not waiting and stops polling.
                           null
                       }
                   } else null

               // Polling goes on once per second only while the status stays WAITING. Any other
               // status ends the loop.
               paymentWaiting = (status == SgpPaymentStatus.WAITING)

               if(paymentWaiting != true) break


               delay(1000)
           }

           // Once the loop exits, the job field is cleared so that the next attachView can start a
           // fresh poll.
           cancelPaymentStatusMonitor()
        }
    }

    /**
     * Adjusts quantity of barcode in the basket.
     * Fires synchronization.
     */
    fun adjust(barcode: String, qtyIncrement: Int) {
        // Codes shorter than minEanLength are ignored without feedback. Unlike scan, adjust does
        // not check cartLocked.
        if (barcode.length >= minEanLength) {

            if(isCurrentPaymentIsInWaitingFromPSP()){
                viewState.onCartLockedDueToPreviousPaymentInWaitingStatus()
                return
            }

            lastScan = barcode
            // Setting this to true means the sync that follows never shows the hard-tag notice for
            // this adjustment.
            lastScanWasInBasketBefore = true

            // Incrementing the sequence makes any sync already in flight discard its response,
            // because that response would not include this change.
            requestSequence += 1
            cancelDelayedEvents()

            // qtyIncrement is passed to AccountHolder unchanged, together with the QUANTITY_CHANGE
            // marker.
            AccountHolder.updateQty(
                barcode,
                qtyIncrement,
                false,
                false,
                LastChange.QUANTITY_CHANGE,
                false,
                false
            )

            fireShoppingCartChangeEvent()
            requestSync()
        }
    }

    /***
     * Removes line item
     */
    fun delete(productId: Long) {

        if(isCurrentPaymentIsInWaitingFromPSP()){
            viewState.onCartLockedDueToPreviousPaymentInWaitingStatus()
            return
        }

        // Clearing lastScan means that the next sync finds no hard-tagged product by barcode.
        lastScan = ""
        requestSequence += 1

        cancelDelayedEvents()

        // Analytics is notified while the item is still in the basket, before removeItem takes it
        // out.
        AnalyticsHelper.removeItem(productId)
        AccountHolder.removeItem(productId)

        // we removed last item so, no need to do sync with API
        // we can clear the basket
        if(AccountHolder.shoppingCart.computeTotalItems() == 0){
            // If the basket is now empty, it is cleared locally and no request is sent. The
            // sequence was already bumped, so any sync still in flight sees that it is stale and
            // only unlocks the cart.
            AccountHolder.clearShoppingCart(false, false)
        } else {
            requestSync()
        }

        fireShoppingCartChangeEvent()
    }

    fun clear(forceClearBasket: Boolean = false)
    {
        lastScan = ""

        // The sequence bump makes any sync in flight drop its response instead of merging it into
        // the cleared basket.
        requestSequence += 1
        cancelDelayedEvents()

        // The TT2 checkout notice is sent in GlobalScope, independent of the presenter's lifetime.
        GlobalScope.launch {
            TT2Service.onStoreCheckout()
        }

        if(forceClearBasket){
            AccountHolder.clearShoppingCart()
            fireShoppingCartChangeEvent()
        }

        AccountHolder.clearShoppingCart()
        fireShoppingCartChangeEvent()
    }

    fun changeExpand(barcode: String, isExpanded: Boolean) {
        AccountHolder.changeSelection(barcode, isExpanded)
    }

    private fun addSagHeaders(sseRequestBuilder: Request.Builder): Request.Builder {
        // sdk version
        sseRequestBuilder.addHeader("X-App-Sdk-Version", "1.8.26")

        sseRequestBuilder.addHeader("X-App-Version", if (ScannerPreferences.getAppVersionNumberForlogger().isNotBlank()) ScannerPreferences.getAppVersionNumberForlogger() else "3.9.1178")

        sseRequestBuilder.addHeader("X-Commit-ID", ResourceProvider.getConfigValueString(R.string.BUILD_REVISION))
        sseRequestBuilder.addHeader("X-Device-Name", Build.MODEL)
        sseRequestBuilder.addHeader("X-Device-Brand", Build.MANUFACTURER)
        sseRequestBuilder.addHeader("X-Device-Platform", "android")
        sseRequestBuilder.addHeader("X-Device-OS-Version", Build.VERSION.RELEASE)
        sseRequestBuilder.addHeader("X-Client-TraceId", Preferences.installId)

        val traceIdHeader = "RT-" + dk.telvetro.scanandgo.scanner.util.StringUtils.random(5)
        sseRequestBuilder.addHeader("X-Request-TraceId", traceIdHeader)

        sseRequestBuilder.addHeader("X-Channel", ResourceProvider.getConfigValueString(R.string.CHANNEL))

        AccountHolder.profile.idpID?.let {
            if(it.trim { c -> c <= ' ' }.isNotEmpty()) {
                sseRequestBuilder.addHeader("x-idp-id", it)
            }
        }

        return sseRequestBuilder
    }

    /**
     * Fires changed event
     */

    internal fun fireShoppingCartChangeEvent() {
        // The view always receives the current AccountHolder cart together with the lock flag, so
        // one event can redraw both the items and the locked state.
        viewState.onShoppingCartStateChanged(AccountHolder.shoppingCart, cartLocked)
    }

    /**
     * This removes every pending task on the shared Handler, including a debounced sync and a
     * debounced basket read.
     */
    private fun cancelDelayedEvents() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Synchronizes items with API
     */
    private fun sync(includeMemberId: Boolean = false)
    {
        // When sync is called from the Handler, this also clears any duplicate task that was
        // posted before it ran.
        handler.removeCallbacksAndMessages(null)

        // When offline, the items are marked IMPOSSIBLE, no request is sent and the lock is not
        // set.
        if(NetworkState.isConnected()) {

            // track sequences for parallel requests

            val localSequence = requestSequence
            // syncCount is incremented here on the main thread, and the stale branch below
            // compares against it on the main thread too.
            val localSync = ++syncCount

            cartLocked = true
            fireShoppingCartChangeEvent()

            // The block runs off the main thread. If it throws, the handler logs the exception,
            // and onSyncExceptionAsync clears the basket and unlocks it.
            doAsync({ex ->
                AppLog.ex(LogCategory.Scan, ex)
                onSyncExceptionAsync()
            }){

                val basketDto: ProductBasketDto = createBasketRequest(includeMemberId)
                var response: Response<ProductBasketDto>? = null

                // If no item has a positive quantity, no request is made. response stays null,
                // neither result branch runs, and the code goes straight to the unlock at the end.
                if (basketDto.data.isNotEmpty()) {
                    AccountHolder.shoppingCart.updateItemsState(ScanStatus.IN_PROGRESS)
                    response = calculate(basketDto)
                }

                var basket: ProductBasketDto? = response?.body()

                // only last request sequence could update UI

                // A cart cleared or emptied meanwhile gets no newer sync, so a stale one unlocks it
                // unless a newer sync has locked it since.
                if(localSequence != this@ScannerPresenter.requestSequence) {
                    // Example: sync A starts with sequence 3 and syncCount 1. delete then bumps
                    // the sequence to 4 and empties the cart without starting a sync. When A
                    // returns, 3 ≠ 4, and because syncCount is still 1, A unlocks the cart.
                    GlobalScope.launch(Dispatchers.Main) {
                        if (localSync == syncCount) {
                            cartLocked = false
                            fireShoppingCartChangeEvent()
                        }
                    }
                    return@doAsync
                }

                // success
                if (response?.isSuccessful == true) {

                    if(basket != null) {
                        // mergeResult holds the entries that the merge could not resolve. A
                        // non-empty result is shown to the user as unknown products.
                        val mergeResult = AccountHolder.mergeShoppingCart(basket)

                        val securityHardTag : ProductItem? = AccountHolder.shoppingCart.items.find { product -> product.barcode == lastScan && product.securityTagType?.equals("hardTag") ?: false }

                        GlobalScope.launch(Dispatchers.Main) {
                            // Unknown products take priority. The hard-tag notice is shown only
                            // for a newly added product, and otherwise the view gets plain
                            // success.
                            if(!mergeResult.isEmpty()) {
                                SoundsEffects.fail()
                                viewState.onScanUnknownProduct(mergeResult.toList())
                            } else if(securityHardTag != null && !lastScanWasInBasketBefore){
                                viewState.onProductWithSecurityHardTagScanned(securityHardTag)
                            } else {
                                viewState.onSyncSuccess()
                            }

                            fireShoppingCartChangeEvent()
                        }
                    }
                } else {
                    // error

                    if(response != null) {
                        val error = response.tryGetError()

                        when {

                            error?.errorName == "BasketUpdateAfterPaymentDenied" -> {
                                // When the server refuses changes after payment, a new cart is
                                // created locally and the error is still passed on to the view.
                                AccountHolder.recreateShoppingCart()

                                GlobalScope.launch(Dispatchers.Main){
                                    viewState.onShoppingCartSyncError(response.code(), error)
                                }
                            }

                            error?.errorName == "ItemQuantityLimitExceeded" && error is ProductErrorDetailed -> {
                                // Read errors
                                val eanErrors = error.eanErrors
                                // Only a ProductErrorDetailed with per-EAN errors changes the
                                // basket. An empty list leaves the basket as it is and goes only
                                // through the final unlock.
                                if (!eanErrors.isNullOrEmpty()) {
                                    AccountHolder.handleShoppingCardLimitErrors(eanErrors)
                                    AccountHolder.shoppingCart.updateItemsState(ScanStatus.SUCCESS)

                                    GlobalScope.launch(Dispatchers.Main) {
                                        viewState.onItemsLimitReached(eanErrors)
                                    }
                                }
                            }

                            error?.errorName == "MaximumBasketPriceExceeded" -> {
                                AccountHolder.handleShoppingCardMaxPriceError()
                                AccountHolder.shoppingCart.updateItemsState(ScanStatus.SUCCESS)
                                GlobalScope.launch(Dispatchers.Main) {
                                    viewState.onMaxPriceReached()
                                }
                            }

                            else -> {
                                // Any other error clears the cart. The argument is false only for
                                // StoreNotSupportedYet.
                                AccountHolder.clearShoppingCart(error?.errorName != "StoreNotSupportedYet")
                                GlobalScope.launch(Dispatchers.Main){
                                    viewState.onShoppingCartSyncError(response.code(), error)
                                }
                            }
                        }
                    }
                }

                // The flag is reset here on the worker thread for every non-stale path, including
                // failed and empty responses, and the event is then posted to the main thread.
                cartLocked = false

                GlobalScope.launch(Dispatchers.Main) {
                    fireShoppingCartChangeEvent()
                }
            }
        } else {
            // This is the same offline handling as in readBasket: the items are marked IMPOSSIBLE
            // and the lock is left untouched.
            AccountHolder.shoppingCart.updateItemsState(ScanStatus.IMPOSSIBLE)
            fireShoppingCartChangeEvent()
        }
    }

    private fun readBasket()
    {
        val basketId = AccountHolder.shoppingCart.basketId ?: ""

        // A null or blank basketId means there is nothing on the server to read, so the method
        // returns without locking.
        if(basketId.isBlank())
            return

        if(NetworkState.isConnected()) {
            cartLocked = true
            fireShoppingCartChangeEvent()

            doAsync({ex ->
                AppLog.ex(LogCategory.Scan, ex)
                onSyncExceptionAsync()
            }) {
                val service = ServiceApi.getBasket();

                val profile = AccountHolder.profile

                val response = service.readBasket(basketId, profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt()).execute()
                if(response.isSuccessful){

                    val shoppingCartState =  response.body()
                    if(shoppingCartState != null) {
                        // Every local item is removed first and then handed to mergeShoppingCart
                        // together with the server state. The result lists the unresolved entries.
                        val all = AccountHolder.removeAllShoppingItems()
                        val errors = AccountHolder.mergeShoppingCart(shoppingCartState, all)

                        GlobalScope.launch(Dispatchers.Main) {
                            viewState.adjustSwipeRefreshAvailabilityState()
                            if (errors.isNotEmpty()) {
                                SoundsEffects.fail()
                                viewState.onScanUnknownProduct(errors.toList())
                            } else {
                                viewState.onSyncSuccess()
                            }
                        }
                    }

                } else {

                    // Any unsuccessful read clears the cart before the error is reported.
                    AccountHolder.clearShoppingCart(true)
                    val error = response.tryGetError()
                    GlobalScope.launch(Dispatchers.Main) {
                        viewState.onShoppingCartSyncError(response.code(), error)
                    }
                }

                cartLocked = false

                GlobalScope.launch(Dispatchers.Main){
                    fireShoppingCartChangeEvent()
                }
            }
        } else {
            AccountHolder.shoppingCart.updateItemsState(ScanStatus.IMPOSSIBLE)
            fireShoppingCartChangeEvent()
        }
    }

    /**
     * This async counterpart must be called from the pool thread only
     */
    private fun onSyncExceptionAsync() {
        // This runs on the pool thread. The basket is cleared there, and then the view error and
        // the unlock are both posted to the main thread.
        AccountHolder.clearShoppingCart(true)
        GlobalScope.launch(Dispatchers.Main) {
            viewState.onShoppingCartUnexpectedError()
            cartLocked = false
            fireShoppingCartChangeEvent()
        }
    }

    // -----------------------------------------------------------------------------------------------------------------+
    // SYNC SERVICE

    private fun calculate(basket: ProductBasketDto): Response<ProductBasketDto> {
        val service = ServiceApi.getBasket();
        val profile = AccountHolder.profile
        // execute() is a blocking Retrofit call, so calculate must only run from the background
        // block in sync.
        return service.calculateBasket(basket, profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt()).execute();
    }

    // -----------------------------------------------------------------------------------------------------------------
    // HELPERS

    private fun trimEmployeeNumber(barcode: String): String {

        // The first four characters are dropped and at most eight are kept. Example:
        // "12345678901234" becomes "5678901234" and then "56789012". The input needs at least four
        // characters, because substring throws otherwise.
        var employeeNumber = barcode.substring(4)

        if(employeeNumber.length > 8){
            employeeNumber = employeeNumber.substring(0, 8)
        }

        return employeeNumber
    }

    private fun createBasketRequest(includeMemberId: Boolean): ProductBasketDto {
        val shoppingCart = AccountHolder.shoppingCart
        val profile = AccountHolder.profile

        val supportsOffersInFinalCalculation = ParametersProvider.instance.supportsOffersInFinalCalculation

        // storeId comes from the check-in shop if present, then from the cart's heimdalStoreId,
        // and is empty otherwise. A memberId of -1 is sent as null. Items with a null or zero
        // quantity are left out. Offers are attached only when supportsOffersInFinalCalculation is
        // set.
        return ProductBasketDto(
            id = shoppingCart.basketId,

            storeId =  CheckinService.getCheckinInfo()?.getShopInfo()?.heimdalId ?: shoppingCart.heimdalStoreId ?: "",

            memberId = if(includeMemberId || supportsOffersInFinalCalculation) Preferences.memberId.let { if(it == -1L) null else Preferences.memberId } else null,

            data = shoppingCart.items.filter { p -> (p.qtyFloat ?: 0f) > 0f }.map { x -> x.toProductObjectDto() },
            cid = Preferences.installId,
            eid =  if(profile.hasEmployeeId()) profile.employeeId else "not provided",
            basketEventId = shoppingCart.basketEventId,

            membershipDiscountOffers = if(supportsOffersInFinalCalculation) OffersProvider.instance.offers else null
        )
    }

    fun isNormalProductEanCode(code: String) : Boolean{
        // Only digits are accepted, with a length from 4 to 13. Example: "12345678" gives true,
        // while "123" and "12a4" give false.
        return TextUtils.isDigitsOnly(code) && code.length >= minEanLength && code.length <= 13
    }

    companion object {
        const val GLOBAL_TAG = "scp"
    }

}
