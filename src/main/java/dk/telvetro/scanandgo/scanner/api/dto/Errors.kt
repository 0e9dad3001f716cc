/*
 * Collects error identifier strings as compile-time constants in a singleton, so they can be
 * matched in when branches and referenced anywhere without an instance.
 */
package dk.telvetro.scanandgo.scanner.api.dto

object Errors {
    const val STORE_NOT_SUPPORTED_YET = "StoreNotSupportedYet"
    const val BASKET_UPDATE_AFTER_PAYMENT_DENIED = "BasketUpdateAfterPaymentDenied"
    const val ITEM_QUANTITY_LIMIT_EXCEEDED = "ItemQuantityLimitExceeded"
    const val MAXIMUM_BASKET_PRICE_EXCEEDED = "MaximumBasketPriceExceeded"
    const val INVALID_MEMBER_ID = "InvalidMemberId"
    const val USER_BLOCKED_ERROR = "UserBlockedError"
    const val VIKING_BASKET_API_ERROR = "VikingBasketApiError"

}
