/*
 * Formats timestamps as day and time digit strings, using US locale and the default time zone, and
 * builds session IDs and folder paths from them. Each call creates its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package se.daltaria.tt2.internal.controllers.recording

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

internal object RecordingUtils {

	/**
	 * Gives day digits, a hyphen, time digits, a hyphen and a random UUID; two calls with the same
	 * timestamp still give different IDs.
	 */
	fun generateSessionId(timestamp: Long) : String {
		val dayTimestamp = dayFormatTimestamp(timestamp)
		val timeTimestamp = timeFormatTimestamp(timestamp)
		val id: String = UUID.randomUUID().toString()
		return "$dayTimestamp-$timeTimestamp-$id"
	}

	fun dayFormatTimestamp(timestamp: Long): String {
		val date = Date(timestamp)
		val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
		return sdf.format(date)
	}

	fun timeFormatTimestamp(timestamp: Long): String {
		val date = Date(timestamp)
		val sdf = SimpleDateFormat("HHmmss", Locale.US)
		return sdf.format(date)
	}

	/**
	 * Returns the day digits, a slash, then sessionId.
	 */
	fun getRecordingDestinationFolder(timestamp: Long,
									  sessionId: String): String {
		val dayTimestamp = dayFormatTimestamp(timestamp)
		return "$dayTimestamp/$sessionId"
	}
}
