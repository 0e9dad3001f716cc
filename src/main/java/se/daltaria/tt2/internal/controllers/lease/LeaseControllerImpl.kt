/*
 * Keeps one timed lease and, once it runs out, applies the chosen policy on a background
 * coroutine. start caps the requested time at the optional maximum, ends any earlier lease, stores
 * a new Lease and launches a loop that checks the expiration time about once a second. When the
 * loop sees that the lease has expired, it applies the policy, notifies each registered listener
 * and calls stop, which clears the lease and cancels the job. extend moves the stored expiration
 * time, and onDestroy drops all listeners and then stops.
 */
package se.daltaria.tt2.internal.controllers.lease

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2.pub.controllers.lease.LeaseController
import se.daltaria.tt2.pub.controllers.lease.LeaseController.Listener
import se.daltaria.tt2.pub.controllers.lease.LeaseController.Policy
import se.daltaria.tt2.pub.controllers.status.StatusController

internal class LeaseControllerImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val statusController: StatusController
) : InternalLeaseController {

    private var job: CompletableJob? = null
    private var scope: CoroutineScope? = null
    private var lease: Lease? = null
    private var _hasLease = false
    private val listeners: MutableList<Listener> = mutableListOf()

    companion object {
        private const val TAG = "LeaseController"
    }

    /**
     * Holds an absolute expiration time in epoch milliseconds. timeRemaining uses integer
     * division, so 2,999 ms left reads as 2 seconds, and a deadline already passed gives a
     * negative value.
     */
    private data class Lease(
        val policy: Policy,
        val expirationTime: Long,
        val maxLeaseTimeInSeconds: Long? = null
    ) {
        fun hasExpired(): Boolean {
            val currentTime = System.currentTimeMillis()
            return currentTime > expirationTime
        }

        fun timeRemaining(): Long {
            val currentTime = System.currentTimeMillis()
            return (expirationTime - currentTime) / 1000
        }
    }

    override val hasLease: Boolean
        get() = _hasLease

    /**
     * Reports -1 when no lease is stored.
     */
    override val timeLeftOnLeaseInSeconds: Long
        get() = lease?.timeRemaining() ?: -1L

    override fun start(
        policy: Policy,
        initialLeaseTimeInSeconds: Long,
        maxLeaseTimeInSeconds: Long?
    ) {
        // Clamp example: an initial time of 600 with a maximum of 300 gives a 300-second lease,
        // and a null maximum leaves it at 600.
        var leaseTimeInSeconds = initialLeaseTimeInSeconds

        if (maxLeaseTimeInSeconds != null) {
            if (leaseTimeInSeconds > maxLeaseTimeInSeconds) leaseTimeInSeconds = maxLeaseTimeInSeconds
        }
        val expirationTime = System.currentTimeMillis() + (leaseTimeInSeconds * 1000)

        // stop runs before the new lease is stored, so it cancels the old loop's job and clears
        // the old lease without clearing the new one.
        stop() // stop existing lease if needed

        lease = Lease(policy, expirationTime, maxLeaseTimeInSeconds)
        _hasLease = true

        // A new job and scope are created on each start because stop leaves the previous job
        // cancelled, and that job cannot launch new work.
        job = SupervisorJob()
        scope = CoroutineScope(Dispatchers.IO + job!!)
        startLease()
    }

    override fun stop() {
        _hasLease = false
        job?.cancel(CancellationException("TT2 Lease stopped"))
        lease = null
    }

    private fun startLease() {
        // Records the lease as not expired, with its policy name, before the loop begins.
        analyticsRepository.setLeaseExpired(false, lease?.policy?.name ?: "None")
        scope?.launch {
            try {
                // stop sets _hasLease to false, so the loop also ends at its next check, apart
                // from cancellation.
                while (_hasLease) {
                    val currentLease = lease
                    if (currentLease == null) {
                        // A missing lease while _hasLease is still true is handled as a stop.
                        stop()
                    } else if (currentLease.hasExpired()) {
                        TT2Log.d("$TAG Lease expired enforcing policy: ${currentLease.policy}")
                        analyticsRepository.setLeaseExpired(true, currentLease.policy.name,)
                        when (currentLease.policy) {
                            // HANDLE_MANUALLY takes no action here, so only the listeners learn of
                            // the expiry.
                            Policy.HANDLE_MANUALLY -> { }
                            Policy.COMPLETE_TEARDOWN -> {
                                try {
                                    TT2.navigation.stop()
                                    if (statusController.hasVisit) {
                                        TT2.analytics.stopVisit()
                                    }
                                    // Waits half a second after stopping navigation and the visit
                                    // before calling TT2.onDestroy.
                                    delay(500L)
                                    TT2.onDestroy()

                                } catch (e: CancellationException) {
                                    // Rethrown so that a stop during teardown cancels the loop and
                                    // skips the listener step.
                                    throw e
                                } catch (e: Exception) {
                                    TT2Log.w("$TAG : Complete Teardown exception: ", e)
                                } catch (e: Error) {
                                    // errors are ignored so listeners are still notified
                                }
                            }
                            Policy.STOP_VISIT -> {
                                try {
                                    TT2.navigation.stop()
                                    // Waits one second between stopping navigation and stopping
                                    // the visit, and another second afterwards.
                                    delay(1000L)
                                    if (statusController.hasVisit) {
                                        TT2.analytics.stopVisit()
                                    }
                                    delay(1000L)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    TT2Log.w("$TAG : Stop Visit exception: ", e)
                                } catch (e: Error) {
                                    // errors are ignored so listeners are still notified
                                }
                            }
                        }
                        // Emit event to listeners
                        listeners.forEach { listener ->
                            listener.onLeaseExpired()
                        }
                        // Runs after the listeners are notified. It cancels this coroutine's own
                        // job, so the next delay throws and ends the loop.
                        stop()
                    }
                    delay(1000)
                }
            } catch (e: Exception) {
                // any exception, including cancellation, ends the lease loop
            } finally {
                // isActive is false here when the job has been cancelled, for example by stop.
                if (!this.isActive) {
                    TT2Log.w("$TAG.leaseSequence: Job was canceled")
                }
            }
        }
    }

    /**
     * Cap example: with a maximum of 300, 250 seconds left and an extension of 100, 350 exceeds
     * 300, so the expiration becomes now plus 300 seconds. With no cap, the extension is added to
     * the old expiration time. With no lease, the lease stays null.
     */
    override fun extend(leaseTimeInSeconds: Long) {
        fun newExpirationTime(): Lease? {
            return lease?.copy(expirationTime = lease!!.expirationTime + (leaseTimeInSeconds * 1000))
        }

        var newLease = lease?.let {
            val maxLeaseTimeInSeconds = it.maxLeaseTimeInSeconds
            if (maxLeaseTimeInSeconds != null) {
                if (it.timeRemaining() + leaseTimeInSeconds > maxLeaseTimeInSeconds) {
                    TT2Log.d("$TAG extending lease exceeds max lease time, lease set to maxLeasTime")
                    it.copy(expirationTime = System.currentTimeMillis() + (maxLeaseTimeInSeconds * 1000))
                } else {
                    TT2Log.d("$TAG extending lease is withing max time limit")
                    newExpirationTime()
                }
            } else {
                TT2Log.d("$TAG extending lease, no max lease time cap")
                newExpirationTime()
            }
        }
        lease = newLease
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice, and removeListener removes
     * only one copy.
     */
    override fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Clears the listeners before stopping, so no listener is notified during shutdown.
     */
    override fun onDestroy() {
        TT2Log.d("$TAG onDestroy")
        listeners.clear()
        stop()
    }
}
