/*
 * Watches one basket's server-sent event stream during payment screening and turns each matching
 * event into a call on PaymentScreeningView. startListening builds the events URL and the header
 * set through addSagHeaders, then opens the stream with this presenter as its listener. OkSse then
 * drives the callbacks: onPreRetry rebuilds the request on reconnect, onMessage parses events and
 * stores their timestamp and type, and onClosed or onDestroy drop the stream. The sse field is
 * shared by all of these and gates whether a new stream may be opened. The in-progress marker in
 * ScannerPreferences is set when listening starts and cleared on the first parsed message, on
 * close and on destroy.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.os.Build

import com.here.oksse.OkSse
import com.here.oksse.ServerSentEvent

import dk.telvetro.scanandgo.api.heimdal.ApiScreeningEvent
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.StringUtils
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider

import moxy.InjectViewState
import moxy.MvpPresenter

import okhttp3.Request

@InjectViewState
class PaymentScreeningPresenter: MvpPresenter<PaymentScreeningView>(), ServerSentEvent.Listener {

    /**
     * Set only in onDestroy and read through isDestroyed; nothing in this class resets it.
     */
    private var destroyed = false
    /**
     * Current stream, or null when none is open; startListening opens a stream only while this is
     * null, and onClosed and onDestroy set it back to null.
     */
    private var sse: ServerSentEvent? = null
    private val okSse = OkSse()

    override fun onFirstViewAttach() {

        super .onFirstViewAttach()
        // Clearing the field here means the first startListening after the first view attach opens
        // a stream.
        sse = null
    }

    /**
     * Calling this again while a stream is open does nothing, so repeated calls neither duplicate
     * the stream nor set the marker again.
     */
    public fun startListening() {
        if (sse == null) { // only one events stream at a time
            ScannerPreferences.setBcInProgressMarker()
            var basketId = AccountHolder.shoppingCart.basketId
            var shopNumber = CheckinService.getCheckinInfo().getShopInfo()?.vikingId
            // The timestamp is stored per basket id by onMessage; a value of 0 or less leaves the
            // timestamp parameter out of the URL.
            var lastSseTs = ScannerPreferences.getShoppingCartLastSseTs(basketId)
            var timestampSuffix : String =
                    if (lastSseTs > 0) "&timestamp=${lastSseTs}" else ""
            // Example: lastSseTs 1700 gives "...&vikingStoreNumber=12&timestamp=1700"; a null
            // vikingId is sent as the text "null".
            var url : String = "${ResourceProvider.getConfigValueString(R.string.VIKING_API_URL)}/events?cs=userDevice&basketId=$basketId&vikingStoreNumber=${shopNumber.toString()}$timestampSuffix"
            val requestBuilder = addSagHeaders(Request.Builder().url(url))
            // The stream reports back through this presenter's ServerSentEvent.Listener callbacks.
            sse = okSse.newServerSentEvent(requestBuilder.build(), this)
            AppLog.event(LogCategory.BasketControl, "start monitoring: ${url}")
        }
    }

    /**
     * Adds the app, device, trace and identity headers to the events stream request.
     */
    private fun addSagHeaders(sseRequestBuilder: Request.Builder): Request.Builder {
        sseRequestBuilder.addHeader("X-App-Sdk-Version", "1.8.26")
        // Falls back to the fixed value when the stored version text is empty or only whitespace.
        sseRequestBuilder.addHeader("X-App-Version", if (!ScannerPreferences.getAppVersionNumberForlogger().isBlank()) ScannerPreferences.getAppVersionNumberForlogger() else "3.9.1178")
        sseRequestBuilder.addHeader("X-Commit-ID", ResourceProvider.getConfigValueString(R.string.BUILD_REVISION))
        sseRequestBuilder.addHeader("X-Device-Name", Build.MODEL)
        sseRequestBuilder.addHeader("X-Device-Brand", Build.MANUFACTURER)
        sseRequestBuilder.addHeader("X-Device-Platform", "android")
        sseRequestBuilder.addHeader("X-Device-OS-Version", Build.VERSION.RELEASE)
        sseRequestBuilder.addHeader("X-Client-TraceId", Preferences.installId)
        // A new random suffix is made on each call, so the first connect and every onPreRetry
        // reconnect carry different request trace ids.
        sseRequestBuilder.addHeader("X-Request-TraceId", "RT-" + StringUtils.random(5))
        sseRequestBuilder.addHeader("X-Tenant-Alias", ResourceProvider.getConfigValueString(R.string.TENANT_ALIAS))
        sseRequestBuilder.addHeader("X-Channel", ResourceProvider.getConfigValueString(R.string.CHANNEL))

        sseRequestBuilder.addHeader("x-idp", AccountHolder.profile.getSafeIdToken())
        val idpId:String? = AccountHolder.profile.idpID
        if(idpId != null) {
            // Trimming removes characters up to and including space, so "  " is treated as empty
            // and no x-idp-id header is added.
            val isNotNullOrBlank:Boolean = idpId.trim { it <= ' ' }.isNotEmpty()
            if(isNotNullOrBlank)
                sseRequestBuilder.addHeader("x-idp-id", idpId)
        }
        return sseRequestBuilder
    }

    /**
     * Marks the presenter destroyed, closes and drops the stream, then clears the in-progress
     * marker so no stale marker stays behind.
     */
    override fun onDestroy() {

        AppLog.event(LogCategory.BasketControl, "monitoring events stream disconnected")
        destroyed = true
        sse?.close()
        sse = null
        ScannerPreferences.clearBcInProgress()
    }

    fun isDestroyed(): Boolean {
        return destroyed
    }

    override fun onOpen(event: ServerSentEvent?, response: okhttp3.Response?) {
        // when connected
        AppLog.event(LogCategory.BasketControl, "monitoring events stream connected")
    }

    /**
     * An empty basket id makes the stream close instead of reconnecting; any other failure leads
     * to a retry.
     */
    override fun onRetryError(event: ServerSentEvent?, throwable: Throwable?, response: okhttp3.Response?): Boolean {
        // server is unreachable or unresponsive; return true to retry, false to close
        if(AccountHolder.shoppingCart.basketId.length == 0) {
            AppLog.event(LogCategory.BasketControl, "retry with an empty basket bug")
            return false
        }
        return true
    }

    /**
     * Re-reads the basket, shop and stored timestamp, so a reconnect uses the timestamp onMessage
     * saved since the first connect instead of the original URL.
     */
    override fun onPreRetry(event: ServerSentEvent?, originalRequest: Request?): Request {
        // build a fresh request when reconnecting
        var basketId = AccountHolder.shoppingCart.basketId
        var shopNumber = CheckinService.getCheckinInfo().getShopInfo()?.vikingId
        var lastSseTs = ScannerPreferences.getShoppingCartLastSseTs(basketId)
        var timestampSuffix : String =
                if (lastSseTs > 0) "&timestamp=${lastSseTs}" else ""

        var url : String = "${ResourceProvider.getConfigValueString(R.string.VIKING_API_URL)}/events?cs=userDevice&basketId=${basketId}&vikingStoreNumber=${shopNumber.toString()}$timestampSuffix"
        AppLog.event(LogCategory.BasketControl, "on monitoring recovery attempt: ${url}")
        val requestBuilder = addSagHeaders(Request.Builder().url(url))
        return requestBuilder.build()
    }

    /**
     * Events with no data are dropped; parse or handling failures are logged under the Screen
     * category and swallowed, so one bad event does not end the stream.
     */
    override fun onMessage(event: ServerSentEvent?, id: String?, type: String?, data: String?) {
        // when receiving a message from server with event and id fields
        if (data == null) return
        try {

            val screenEvent = ParametersProvider.instance.mapper.readValue(data, ApiScreeningEvent::class.java)
            AppLog.event(LogCategory.BasketControl, "events received: (${screenEvent.eventType} ${screenEvent.storeId} ${screenEvent.basketId})")
            // Timestamp and event type are stored under the cart's own basket id, and this happens
            // before the basket check, so events for other baskets also advance the stored
            // timestamp.
            ScannerPreferences.setShoppingCartLastSseTs(AccountHolder.shoppingCart.basketId, screenEvent.timestamp)
            ScannerPreferences.setShoppingCartLastEvent(AccountHolder.shoppingCart.basketId, screenEvent.eventType)
            ScannerPreferences.clearBcInProgress()

            // An abort reaches the view whatever basket or store the event names.
            if(screenEvent.eventType=="controlAborted") {
                viewState.onAborted()
                return
            }

            if(screenEvent.eventType=="employeeDidNotCome") ScannerPreferences.clearBcInProgress()
            // store-wide release event
            if(screenEvent.storeId == AccountHolder.shoppingCart.heimdalStoreId) {
                if(screenEvent.eventType=="basketControlReleased") {
                    viewState.onBlockedWait()
                    return
                }
            }
            // Example: an event naming basket "B2" while the cart holds "B1" stops here, after its
            // timestamp was already stored.
            if(screenEvent.basketId != AccountHolder.shoppingCart.basketId) return // ignore events for other baskets
            // Event types not listed here cause no view call.
            when (screenEvent.eventType) {
                "customerQuit" -> viewState.onFailed()
                "manualControl" -> viewState.onOk()
                "controlIncorrect" -> viewState.onRecalc()
                "controlOK" -> viewState.onOk()
                "employeeDidNotCome" -> viewState.onBlocked()
                "employeeBusy" -> viewState.onOk()
                "selectedForControl" -> viewState.onStarted()
            }
        } catch (ex:Exception) {
            AppLog.ex(LogCategory.Screen, ex)
        }
    }

    override fun onComment(sse: ServerSentEvent?, comment: String?) {
        // when receiving a comment from server
    }

    /**
     * Always accepts the retry time the server suggests, so the stream keeps reconnecting.
     */
    override fun onRetryTime(event: ServerSentEvent?, milliseconds: Long): Boolean {
        // on establishing retry time suggested by the server; return true to retry,
        // false to not reconnect and close instead
        return true
    }


    /**
     * Dropping the stream reference lets a later startListening open a new one.
     */
    override fun onClosed(event: ServerSentEvent?) {
        // when the connection is closed
        sse = null
        ScannerPreferences.clearBcInProgress()
    }

}
