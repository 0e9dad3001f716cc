/*
 * Start and stop signals; plain classes, so instances compare by identity.
 */
package se.daltaria.tt2.internal.core.common.events.debug

internal sealed class SensorWatcherEvent {
    class Stop : SensorWatcherEvent()
    class Start : SensorWatcherEvent()
}
