/*
 * Accepts network exceptions as a function value and discards each one.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

internal object OnVPSErrorCallback : (TT2NetworkException) -> Unit {
    override fun invoke(it: TT2NetworkException) {}
}
