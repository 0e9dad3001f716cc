/*
 * Pairs a nullable price with nullable text; with no defaults, both must be passed.
 */
package dk.sg.cp.api

data class CPDeposit(
        var price: Double?,
        var text: String?
)
