/*
 * Maps the payment status strings in JSON to constants, and groups them through predicates such as
 * pending, waiting, success and failure. UNKNOWN is marked as the enum's default for values it
 * doesn't recognise.
 */
package dk.telvetro.scanandgo.api.sgp

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import com.fasterxml.jackson.annotation.JsonProperty

enum class SgpPaymentStatus {

    @JsonProperty("paid")
    PAID,
    @JsonProperty("pending")
    PENDING,
    @JsonProperty("unpaid")
    UNPAID,
    @JsonProperty("declined")
    DECLINED,
    /**
     * The JSON spelling "canceled" differs from the constant name.
     */
    @JsonProperty("canceled")
    CANCELLED,
    @JsonProperty("3DSFailed")
    SECURITY_3D_FAILED,

    @JsonProperty("waiting")
    WAITING,
    @JsonProperty("unauthorized")
    UNAUTHORIZED,
    @JsonProperty("deleted")
    DELETED,
    @JsonProperty("locked")
    LOCKED,
    @JsonProperty("verificationapproved")
    VERIFICATIONAPPROVED,
    @JsonProperty("verificationdeclined")
    VERIFICATIONDECLINED,
    @JsonEnumDefaultValue
    @JsonProperty("unknown")
    UNKNOWN;

    /**
     * VERIFICATIONAPPROVED counts as pending, not as success.
     */
    fun isPending() = this == PENDING || this == VERIFICATIONAPPROVED

    fun isWaiting() = this == WAITING || this == UNAUTHORIZED

    fun isSuccess() = this == PAID

    fun isUnPaid() = this == UNPAID

    /**
     * UNKNOWN is grouped with the failures, next to DECLINED and the 3-D Secure failure.
     */
    fun isFailed() = this == DECLINED
            || this == DELETED
            || this == LOCKED
            || this == VERIFICATIONDECLINED
            || this == UNKNOWN
            || this == SECURITY_3D_FAILED


    fun isCancelled() = this == CANCELLED

    companion object {
        /**
         * Indexes into declaration order, so 0 gives PAID and 12 gives UNKNOWN. Any other value
         * throws, and reordering the constants changes what a stored ordinal means.
         */
        fun fromOrdinal(ordinal: Int): SgpPaymentStatus {
            return values()[ordinal]
        }
    }
}
