/*
 * Checks the analytics duration text and that an analytics date string reads back to the same
 * millisecond. The date check sets a non-UTC default zone and restores the original zone in
 * finally.
 */
package se.daltaria.tt2.internal.core.common.extensions

import java.util.TimeZone
import kotlin.time.DurationUnit
import org.junit.Assert.assertEquals
import org.junit.Test

class DateTimeFormatExtTest {

    @Test
    fun analyticsDurationIsDaysHoursMinutesSecondsMillis() {
        // 90,061,001 ms = 86,400,000 + 3,600,000 + 60,000 + 1,000 + 1, which is one of each unit.
        assertEquals("1.01:01:01.001", 90_061_001L.toAnalyticsDuration())
        assertEquals("0.00:02:05.000", 125L.toAnalyticsDuration(DurationUnit.SECONDS))
    }

    @Test
    fun analyticsDateReadsBackAsTheSameInstantOutsideUtc() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Copenhagen"))
        try {
            assertEquals(1_577_934_245_006L, 1_577_934_245_006L.toAnalyticsDateFormat().fromAnalyticsDateFormat())
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
