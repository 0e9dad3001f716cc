/*
 * Enrols this device with the payment service on background threads and reports the outcome to an
 * EnrollPresenterView on the main thread. enrollIdp applies the shared pin and credentials, runs
 * enrollSgp with up to three attempts, then pulls purchase history. reenrollSgp uses the same
 * retry rule but returns the payment key. enrollSgp is serialized through a companion-level lock,
 * and on success merges cards, member id and employee card.
 */
package dk.telvetro.scanandgo.kt.screen.enroll

import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.heimdal.SgError
import dk.telvetro.scanandgo.api.sgp.SgpDevice
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.app.QueryFailedError
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ClientProfile
import dk.telvetro.scanandgo.kt.screen.main.RemoteConfigPresenter
import dk.telvetro.scanandgo.kt.screen.user.ProfilePresenter
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.JwtUtil
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.api.exception.NetworkError
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.CardsProvider
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import dk.telvetro.scanandgo.sdk.SAGEvent

import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import moxy.InjectViewState
import moxy.MvpPresenter

import org.jetbrains.anko.doAsync

@InjectViewState
class EnrollPresenter : MvpPresenter<EnrollPresenterView>() {

    companion object {
        /**
         * Read by enrollIdp and passed to updatePin, so it must be set before enrollIdp runs;
         * every presenter instance shares it.
         */
        var pin: String = ""

        /** Guards [isRunning]: one device enrolment at a time. */
        private val enrollLock = java.lang.Object()
        /**
         * True while an enrolment holds the slot; only set or cleared inside
         * synchronized(enrollLock).
         */
        private var isRunning = false
    }

    fun enrollIdp() {
        // This first lambda receives any exception from the task body, including a third
        // QueryFailedError rethrown by enroll, and forwards it to the view on the main thread.
        doAsync( {
            AppLog.ex(LogCategory.Enroll, it)
            AppLog.event(LogCategory.Enroll, "enroll failed: ${it.message}")
            GlobalScope.launch(Dispatchers.Main) {
                viewState?.onEnrollError(it)
            }
        }) {

            val profile = AccountHolder.profile
            if (Preferences.nativeSettings == null) {
                RemoteConfigPresenter().requestNativeSettings()
            }
            profile.updatePin(pin)
            profile.generateUsernameAndPassword()
            // Retries through recursion: a QueryFailedError on attempt 1 or 2 clears the device id
            // and tries again, and on attempt 3 it is rethrown; other exceptions pass straight
            // through.
            fun enroll(attempt : Int) {
                try {
                    enrollSgp(profile, "enroll presenter, enrollIdp")
                } catch (e: QueryFailedError) {
                    if (attempt == 3) {
                        throw e
                    }
                    AccountHolder.clearDeviceId()
                    AppLog.ex(LogCategory.Enroll, e)
                    return enroll(attempt + 1)
                }
            }
            for (attempt in 1..3) {
                enroll(attempt)
                break
            }
            // History sync and the completion callback happen only once enrollSgp has returned
            // without throwing.
            AccountHolder.profile = profile
            syncHistory()
            GlobalScope.launch(Dispatchers.Main) {
                viewState?.onEnrollCompleted()
            }
        }
    }

    // purchase history merging
    private fun syncHistory() {
        val profile = AccountHolder.profile
        val token = profile.getSafeIdToken()
        // Without an id token or a String sub claim there is no user id to query, so syncing is
        // skipped.
        if (token.isEmpty()) { return }
        val id = JwtUtil.parseIdpToken(token)["sub"] ?: ""
        if (id !is String || id.isEmpty()) { return }
        var page = 0
        while (true) {
            // ++page makes the first request page 1; with 120 orders the pages hold 50, 50 and 20,
            // and the short third page ends the loop.
            val res = ServiceApi.getHeimdal().getPurchaseHistory(id, ++page, 50,
                profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt()).execute()
            val orders = res.body()
            // A failed response, null body or empty page ends syncing silently, without reporting
            // an error.
            if (!res.isSuccessful || orders == null || orders.isEmpty()) { break }
            for (order in orders) {
                AccountHolder.mergeShoppingCart(order!!)
                AccountHolder.finalizePayment(SgpPaymentStatus.PAID, true)
            }
            if (orders.size != 50) {
                break
            }
        }
    }

    fun reenrollSgp() : String {
        val profile = AccountHolder.profile
        // Same retry rule as enrollIdp, except a third QueryFailedError yields false instead of
        // throwing; other exceptions still reach the caller.
        fun enroll(attempt : Int): Boolean {
            try {
                enrollSgp(profile, "enroll presenter, reenrollSgp")
            } catch (e: QueryFailedError) {
                if (attempt == 3) { return false }
                AccountHolder.clearDeviceId()
                AppLog.ex(LogCategory.Enroll, e)
                return enroll(attempt + 1)
            }
            return true
        }
        for (attempt in 1..3) {
            // An empty string tells the caller no payment key is available after three failed
            // attempts.
            if (!enroll(attempt)) { return "" }
            break
        }
        AccountHolder.profile = profile
        return profile.keyForSGPayment()
    }


    fun enrollSgp(profile: ClientProfile, reason: String) {
        // If another call is enrolling, wait() releases the lock until the finally block's
        // notifyAll, then this call returns without registering a device itself.
        synchronized(enrollLock) {
            if (isRunning) {
                AppLog.event(LogCategory.Enroll, "enrollSgpError: enrolling twice $reason")
                enrollLock.wait()
                return
            }
            AppLog.event(LogCategory.Enroll, "enrollSgp: $reason")
            isRunning = true
        }
        try {
            // Keys are restored and regenerated before keyForSGPayment is read below, so the
            // request carries the current key.
            profile.restoreKeySecret()
            profile.generateKeys()
            val tokensManager = ParametersProvider.instance.idpTokensManager
            fun accessToken() : String {
                if (tokensManager == null) {
                    return ""
                }
                val token = tokensManager.getAccessToken()
                if (token.isNullOrBlank()) {
                    return ""
                }
                return token
            }
            // With a token manager but no usable access token, this throws without contacting the
            // server, so callers do not carry on as if enrollment succeeded.
            if (tokensManager != null) {
                val token = accessToken()
                if (token.isBlank()) {
                    val error = RuntimeException("Empty access token from token manager")
                    AppLog.ex(LogCategory.Enroll, error)
                    throw error
                }
            }
            val tokenForHeimdal = profile.getTokenForHeimdal()
            // A short Heimdal token is only logged; the request still goes out with it.
            if (tokenForHeimdal.length < 10) {
                AppLog.ex(LogCategory.Enroll, RuntimeException("Empty token in enrollSgp"))
            }

            // Reuses a non-blank sgpPhoneId, otherwise a random UUID; the id is stored on the
            // profile before the request, whether or not it succeeds.
            val id = if (profile.sgpPhoneId != null && !profile.sgpPhoneId.isNullOrBlank()) { profile.sgpPhoneId!! } else { UUID.randomUUID().toString() }
            val key = profile.keyForSGPayment()
            val dev = SgpDevice()
            dev.serverId = id
            dev.key = key
            profile.sgpPhoneId = id
            AccountHolder.profile = profile
            val sgJwt = CryptoUtil.generateSGPJwt("scan-and-go", ResourceProvider.getConfigValueString(R.string.SGP_SECRET))

            val res = ServiceApi.getSGPayment().createDevice(dev, tokenForHeimdal, sgJwt).execute()
            val createdDevice = res.body()
            fun retrieveSgError(): SgError? {
                try {
                    // Any failure to read or parse the error body yields null, which leads to a
                    // NetworkError below.
                    return ParametersProvider.instance.mapper.readValue(res.errorBody()?.charStream(), SgError::class.java)
                } catch (e: Throwable) {
                    return null
                }
            }
            return if (!res.isSuccessful || createdDevice == null) {
                val err = retrieveSgError()
                // Only this error name produces the QueryFailedError the retry loops catch; a null
                // or other error becomes a NetworkError, which they do not retry.
                if ("QueryFailedError" == err?.getErrorName()) {
                    throw QueryFailedError(res.message())
                } else throw NetworkError(res.message())
            } else {
                // The key secret is saved only after the server has accepted the device.
                profile.saveKeySecret()
                AppLog.event(LogCategory.Enroll, "created device record on sgp")
                ParametersProvider.instance.sagEventsConsumer
                    ?.onEvent(SAGEvent.DeviceRegisteredEvent(dev.key))

                CardsProvider.mergeCreditCards(tokenForHeimdal, id, key, true)
                loadMemberId(profile)
                ProfilePresenter().loadAndSaveEmployeeCard()
                Unit
            }
        }
        finally {
            // Runs on success and on any exception, so waiting callers are woken and the next
            // enrolment can start.
            synchronized(enrollLock) {
                isRunning = false
                enrollLock.notifyAll()
            }
        }
    }

    // load member id if needed
    @Throws(IOException::class)
    fun loadMemberId(profile: ClientProfile) {
        if (!ParametersProvider.instance.supportsLoadMemberId) {
            return
        }
        if (!profile.isLoggedIn || profile.sgpPhoneId == null || profile.sgpPhoneId!!.isEmpty() || !Preferences.membershipEnabled()) {
            return
        }
        // Only fetches while memberId is still -1L; any other stored value skips the request, and
        // a failed response leaves it unchanged.
        if (Preferences.memberId == -1L) {
            val res = ServiceApi.getHeimdal().memberId(profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt()).execute()
            if (res.isSuccessful && res.body() != null) {
                Preferences.memberId = res.body()?.getMemberId()
            }
        }
    }
}
