/*
 * Punch cards for a home row plus an error flag, empty by default.
 */
package dk.sg.cp.features.offers.home

import dk.sg.cp.api.CPPunchCard

data class HomePunchCardData(var snapshotToPunchCards: List<CPPunchCard> = emptyList(), var isError: Boolean = false)
