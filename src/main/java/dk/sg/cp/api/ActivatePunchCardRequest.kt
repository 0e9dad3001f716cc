/*
 * Immutable value holding an endpoint, an offer id and an article number.
 */
package dk.sg.cp.api

data class ActivatePunchCardRequest(
    val clipEndpoint: String,
    val pmrOfferId: String,
    val articleNumber: String,
)
