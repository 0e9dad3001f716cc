/*
 * Builds a log entry that reports one BLE check-in and wraps the given details as the event's
 * data. Each entry is stamped with the current time and records whether the app process was in the
 * foreground at the moment of the call.
 */
@file:JvmName("CheckinDetailsDtoKt")

package dk.telvetro.scanandgo.api.heimdal

import android.app.ActivityManager
import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto
import dk.telvetro.scanandgo.scanner.api.dto.LogEntryProductDto
import dk.telvetro.scanandgo.scanner.api.dto.LogEventDto
import dk.telvetro.scanandgo.scanner.log.formatLogTime
import java.util.Date

/**
 * Used as event name, operation name and component, so all three always match.
 */
private const val BLE_CHECKIN_REPORT = "BleCheckinReport"

/**
 * Level, type and message are fixed, so entries differ only in time, background state and details.
 */
fun createTrackerEntry(checkinDetails: CheckinDetailsDto): LogEntryDto {
    return LogEntryDto(
        event = LogEventDto(
            name = BLE_CHECKIN_REPORT,
            category = "Checkin",
            data = checkinDetails
        ),
        product = LogEntryProductDto(
            operationName = BLE_CHECKIN_REPORT
        ),
        time = formatLogTime(Date()),
        logInd = null,
        // The app counts as in the background unless its process is in the foreground
        background = ActivityManager.RunningAppProcessInfo().also {
            // Fills the new info object in place before its importance is read.
            ActivityManager.getMyMemoryState(it)
        }.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
        level = "info",
        logType = "Event",
        message = "Checkin",
        component = BLE_CHECKIN_REPORT,
        error = null
    )
}
