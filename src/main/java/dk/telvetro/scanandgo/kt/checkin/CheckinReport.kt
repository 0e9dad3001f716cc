/*
 * Keeps one process-wide record of the current check-in attempt. setState resets the timer and
 * details when moving to Uninitialized or Tracking, and stores the elapsed time for every later
 * state. report turns these fields into multi-line text, and canSkipStart and isTrackingSuspicious
 * read the same timestamps.
 */
package dk.telvetro.scanandgo.kt.checkin

import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.util.FormatUtils

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object CheckinReport {
    private var outcome = CheckinState.Uninitialized
    private var start: Long = 0
    var length: Long = 0
    var bleInfo: BleInfo? = null
    var reason = ""
    var bleScanStamp: Long = 0

    fun trackState(): CheckinState = outcome

    fun setState(value: CheckinState) {
        outcome = value
        // Relies on enum order: Uninitialized and Tracking come before every end state.
        if (value <= CheckinState.Tracking) {
            start = System.currentTimeMillis()
            length = 0
            bleInfo = null
            bleScanStamp = 0
            reason = ""
        } else {
            length = System.currentTimeMillis() - start
        }
    }

    fun report(): String {
        val result = StringBuilder()
        result.append("Checkin Status: ${outcome.name}\n")
        if (reason.isNotEmpty()) result.append("Fail reason: $reason\n")
        result.append("Start: ${FormatUtils.formatLogTime(Date(start))}\n")
        if (outcome > CheckinState.Tracking) {
            // length is a duration, so subtracting the default zone's raw offset makes a
            // local-time formatter show the elapsed time counted from midnight.
            val offset = TimeZone.getDefault().rawOffset
            result.append("Duration: ${FormatUtils.formatLogTime(Date(length - offset))}\n")
        }
        if (bleInfo != null) {
            val sig = bleInfo?.signature?.let { FormatUtils.toHex(it) } ?: "n/a"
            result.append("Signature: $sig\n")
        }
        val shop = CheckinService.getCheckinInfo().checkinShopInfo
        if (outcome == CheckinState.StoreIdentified && shop != null) {
            result.append("Shop name: '${shop.name ?: ""}'\n")
            result.append("Viking id: ${shop.vikingId}\n")
        }
        return result.toString()
    }

    /**
     * start + length is when the outcome was set, so this holds while a store identification is
     * younger than checkinTimeout seconds.
     */
    fun canSkipStart(): Boolean = (outcome == CheckinState.StoreIdentified) && (System.currentTimeMillis() - start - length) < TimeUnit.SECONDS.toMillis(Preferences.checkinTimeout)

    fun isTrackingSuspicious(): Boolean {
        // Example: with bleScanStamp 5000 ms old, tracking counts as suspicious; at 3000 ms it
        // does not.
        val suspicious = System.currentTimeMillis() - bleScanStamp > TimeUnit.SECONDS.toMillis(4)
        return (outcome == CheckinState.Tracking) && suspicious
    }
}
