/*
 * Pairs an offer id with a status string; either may be null.
 */
package dk.sg.cp.features.comebackvauchers.model

data class CPComebackvaucherResp(var offerId: String?, var status: String?)
