/*
 * Jackson-mapped payment card record. Most text fields are left out of the JSON when empty or
 * null, and toString appends the card's JSON form to the default object string.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.sdk.ParametersProvider

import java.util.Date

class SgpCard {

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty(value = "cardBinNumber")
    var binNumber: String? = null

    /**
     * Formatted in GMT with milliseconds and a literal Z suffix, and left out of the JSON when
     * null.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING, timezone = "GMT")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    var expirationDate: Date? = null

    @JsonProperty
    var isActive = false

    @JsonProperty
    var isMigrated = false

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty
    var sessionId: String? = null

    /**
     * WRITE_ONLY: filled from the JSON "id" field when reading, but never written when this card
     * is serialized.
     */
    @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
    var serverId = ""

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty
    var token = ""

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty(value = "lastFourDigits")
    var last = ""

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty
    var cardType = ""

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty(value = "cardAlias")
    var alias = ""

    /**
     * Takes the provider stored in Preferences when the card is constructed, not when it is
     * serialized.
     */
    @JsonProperty(value = "providerType")
    var provider: PaymentProviderType = Preferences.paymentProviderType

    /**
     * Falls back to the plain Object form if serialization throws.
     */
    override fun toString() = try {
        super.toString() + ParametersProvider.instance.mapper.writeValueAsString(this)
    } catch (ex: Throwable) {
        super.toString()
    }

}
