/*
 * Reports a cancelled tag update to the callback as null, meaning no error.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

internal class UpdateVisitTagsCancelHandler(
    private val callback: (TT2NetworkException?) -> Unit
) {
    fun run() {
        callback(null)
    }
}
