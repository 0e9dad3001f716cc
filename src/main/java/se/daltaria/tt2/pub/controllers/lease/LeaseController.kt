package se.daltaria.tt2.pub.controllers.lease

/**
 * A lease bounds how long a TT2Pub instance stays alive; what happens on expiry depends on the
 * chosen Policy.
 */
interface LeaseController {
    interface Listener {
        /**
         * Defaults to a no-op, so a listener only matters when the client reacts to expiry itself,
         * as under HANDLE_MANUALLY.
         */
        fun onLeaseExpired() = Unit
    }

    enum class Policy {
        /**
         * Default policy. Will handle lease expiry asynchronously by
         * performing a full TT2 teardown using [TT2Pub.shutdown].
         *
         * <b>Important:</b> This will also free the instance of TT2Pub used
         * in the currently active visit.
         * */
        COMPLETE_TEARDOWN,
        /**
         * Will handle lease expiry asynchronously by halting the TT2
         * visit without shutting down the instance of TT2Pub.
         *
         * The [TT2Pub] instance will remain accessible using [TT2Pub.getInstance].
         *
         * <b>Important:</b> It will not be possible to start a new visit on the
         * same instance of  [TT2Pub]. According to the spec of the framework,
         * two successive visits are not allowed for the same instance of [TT2Pub].
         *
         * */
        STOP_VISIT,
        /**
         * The client application will manually listen for lease expiry and
         * handle it accordingly.
         *
         * <b>Important:</b> If the client changes the policy to something
         * else during the lease, the client must make sure any leftovers is
         * cleaned up.
         *
         * */
        HANDLE_MANUALLY
    }

    /**
     * Returns true if a lease is currently active.
     * */
    val hasLease: Boolean

    /**
     *When a lease is active,
     * this will return the time in seconds left on the lease.
     *
     * If no lease is active, it will return 0.
     * */
    val timeLeftOnLeaseInSeconds: Long

    /**
     * Starts a lease.
     * Leases are useful together with stations so that the installed TT2Pub instance
     * does not accidentally linger on the station and consume valuable resources.
     *
     * When the [initialLeaseTimeInSeconds] runs out, the TT2Pub instance will be
     * shutdown and release all resources.
     *
     * Only one lease can be active at any time.
     *
     * Only leases of [maxLeaseTimeInSeconds] in length can be extended.
     *
     * Note:
     * It is possible to not set any max lease time by passing
     * [Long.MAX_VALUE] to the parameter [maxLeaseTimeInSeconds].
     *
     * @throws IllegalArgumentException if [initialLeaseTimeInSeconds] or
     * [maxLeaseTimeInSeconds] is negative
     * @throws IllegalStateException if a lease is already active
     *
     * @see [extend]
     * */
    fun start(
        policy: Policy,
        initialLeaseTimeInSeconds: Long,
        maxLeaseTimeInSeconds: Long? = null
    )

    /**
     * Stops an active lease.
     * Calling stop will not throw an exception if no lease
     * is currently active.
     * */
    fun stop()

    /**
     * When a lease has been started, this will extend
     * the duration of that lease by the time given
     * at the parameter [leaseTimeInSeconds].
     *
     * @throws TT2Error.IllegalArgumentException if [leaseTimeInSeconds]
     * is negative
     *
     * @throws TT2Error.IllegalArgumentException if the [maxLeaseTimeInSeconds]
     * was exceeded
     * */
    fun extend(leaseTimeInSeconds: Long)

    /**
     * Adds a listener to this lease.
     * */
    fun addListener(listener: Listener)

    /**
     * Removes a listener from this lease.
     * */
    fun removeListener(listener: Listener)
}
