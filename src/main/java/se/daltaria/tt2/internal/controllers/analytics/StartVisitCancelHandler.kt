package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

/**
 * Reports to the callback without an error.
 */
internal class StartVisitCancelHandler(private val callback: (TT2NetworkException?) -> Unit) {
    /**
     * A null argument tells the callback the start was cancelled, not failed.
     */
    fun run() {
        callback(null)
    }
}
