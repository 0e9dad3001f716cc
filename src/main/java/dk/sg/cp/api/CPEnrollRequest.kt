/*
 * Request body of card, holder and expiry fields, serialized by Jackson.
 */
package dk.sg.cp.api

import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Jackson omits null properties, so unset strings are left out, while the Int, Boolean and
 * metadata fields, never null, are always written.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
data class CPEnrollRequest(
    var cardIds: String? = null,
    var id: String? = null,
    var name: String? = null,
    var cardNumber: String? = null,
    var cardTypeId: Int = 0,
    var expiryYear: Int = 0,
    var blackListed: Boolean = false,
    var expiryMonth: Int = 0,
    var cardHolderName: String? = null,
    var validUntil: String? = null,
    var metadata: Map<String, String> = mapOf()
)
