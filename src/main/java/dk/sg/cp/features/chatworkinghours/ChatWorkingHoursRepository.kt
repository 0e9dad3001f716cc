/*
 * Loads support-chat working hours from the backend and turns a saved copy of that response into
 * today's opening and closing times. getZendeskWorkingHours runs the backend call on the IO
 * dispatcher. getWorkingHoursTimesUTC parses a JSON string of the same response type and picks
 * today's start and end strings. getWorkingHoursDates takes those strings, prefixes today's date,
 * converts them from UTC to local time through DateUtils, and parses them into Dates alongside the
 * current time.
 */
package dk.sg.cp.features.chatworkinghours

import com.google.gson.Gson
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPZendeskWorkingHours
import dk.sg.cp.extensions.awaitWithParsedError
import dk.sg.cp.helpers.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.inject

class ChatWorkingHoursRepository : KoinComponent{
    val backendApi: CBPackendApi by inject()

    suspend fun getZendeskWorkingHours(): CPZendeskWorkingHours = withContext(Dispatchers.IO) {
        backendApi.service().getZendeskWorkingHours().awaitWithParsedError()
    }

    /**
     * The day key is the current weekday abbreviated in English, such as "Mon". An empty map or a
     * missing day leaves both results as empty strings. Any key other than "startTime" is treated
     * as the end time, so if there are extra keys, the last one iterated wins.
     */
    fun getWorkingHoursTimesUTC(savedHoursResponse: String): Pair<String, String> {
        val day = SimpleDateFormat("EEE", Locale.ENGLISH).format(Date())

        val workingHours = Gson().fromJson(
            savedHoursResponse,
            CPZendeskWorkingHours::class.java
        ).workingHours

        var startHours = ""
        var endHours = ""
        val daySchedule = if (workingHours.isNotEmpty()) workingHours[day] else null
        if (daySchedule?.isNotEmpty() == true) {
            for (entry in daySchedule.entries) {
                if (entry.key == "startTime") {
                    startHours = entry.value
                } else {
                    endHours = entry.value
                }
            }
        }
        return Pair(startHours, endHours)
    }

    /**
     * Each time is prefixed with today's date in SHORT_DATE_FORMAT, converted from UTC to local,
     * then parsed with "yyyy-MM-dd HH:mm". If any of the three parses returns null, all three
     * results are null, so callers only need to check one.
     */
    fun getWorkingHoursDates(startTimeUTC: String, endTimeUTC: String): Triple<Date?, Date?, Date?> {
        val todayDate = DateUtils.SHORT_DATE_FORMAT.format(Date())
        val today24Time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(Date())
        val startDate =
            DateUtils.getUTCTimeToLocal("$todayDate $startTimeUTC")
        val endDate =
            DateUtils.getUTCTimeToLocal("$todayDate $endTimeUTC")
        val today = DateUtils.getDateFromString(today24Time, "yyyy-MM-dd HH:mm")
        val start = DateUtils.getDateFromString(startDate, "yyyy-MM-dd HH:mm")
        val end = DateUtils.getDateFromString(endDate, "yyyy-MM-dd HH:mm")
        return if (start != null && end != null && today != null) {
            Triple(today, start, end)
        } else {
            Triple(null, null, null)
        }
    }
}
