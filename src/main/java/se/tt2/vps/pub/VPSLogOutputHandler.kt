/*
 * Receives each log line VPSLog forwards, with an optional id attached to it.
 */
package se.tt2.vps.pub

interface VPSLogOutputHandler {
    fun onLog(text: String, id: String? = null)
}
