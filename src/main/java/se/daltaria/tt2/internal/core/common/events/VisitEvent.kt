/*
 * Start/stop events whose data classes compare equal when session ids match.
 */
package se.daltaria.tt2.internal.core.common.events

internal sealed class VisitEvent {
    data class Start(val visitSessionId: String) : VisitEvent()
    data class Stop(val visitSessionId: String) : VisitEvent()
}
