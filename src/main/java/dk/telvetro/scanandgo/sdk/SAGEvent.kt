/*
 * Closed event hierarchy for SAGEventsConsumer.onEvent; its only case carries a registered device
 * id.
 */
package dk.telvetro.scanandgo.sdk

sealed class SAGEvent {
	data class DeviceRegisteredEvent(val deviceId: String): SAGEvent()
}
