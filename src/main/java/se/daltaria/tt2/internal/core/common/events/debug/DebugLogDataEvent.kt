/*
 * Debug log payloads sharing text; only the value variant also carries an id.
 */
package se.daltaria.tt2.internal.core.common.events.debug

internal sealed class DebugLogDataEvent(val text: String) {
    class DebugLogValueData(val id: String, text: String) : DebugLogDataEvent(text)
    class DebugLogListData(text: String) : DebugLogDataEvent(text)
}
