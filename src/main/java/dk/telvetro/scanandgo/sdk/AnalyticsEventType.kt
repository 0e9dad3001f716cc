/*
 * Names the analytics events that can be reported, with one constant per kind of event.
 */
package dk.telvetro.scanandgo.sdk

enum class AnalyticsEventType {
    EVENT_ADD_TO_CART,
    EVENT_REMOVE_FROM_CART,
    EVENT_BEGIN_CHECKOUT,
    EVENT_ADD_PAYMENT_INFO,
    EVENT_PURCHASE,
    EVENT_INITIATED_CHECKOUT
}
