/*
 * Serializable text and price pair, defaulting to empty text and 0.0.
 */
package dk.sg.cp.api

import java.io.Serializable

data class CPPant(
    var text: String = "",
    var price: Double = 0.0
) : Serializable
