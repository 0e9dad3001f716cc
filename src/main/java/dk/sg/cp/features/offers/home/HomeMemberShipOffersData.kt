/*
 * Membership offers for a home row plus an error flag, empty by default.
 */
package dk.sg.cp.features.offers.home

import dk.sg.cp.data.CPMembershipOffer

data class HomeMemberShipOffersData(var snapshotToOffers: List<CPMembershipOffer> = emptyList(), var isError: Boolean = false)
