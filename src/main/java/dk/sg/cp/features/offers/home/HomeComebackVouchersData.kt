/*
 * Holds comeback vouchers for a home item and an error flag, both defaulting to empty.
 */
package dk.sg.cp.features.offers.home

import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher

data class HomeComebackVouchersData(
    var comebackVouchers: List<CPComebackVaucher> = emptyList(),
    var isError: Boolean = false
)
