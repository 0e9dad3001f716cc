/*
 * Callback contract that receives SDK events and analytics events with property maps.
 */
package dk.telvetro.scanandgo.sdk

interface SAGEventsConsumer {
	fun onEvent(event: SAGEvent)

	fun onAnalyticsEvent(event: AnalyticsEventType, properties: Map<String, Any>)

}
