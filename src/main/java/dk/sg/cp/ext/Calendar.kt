/*
 * Date and epoch-millisecond helpers for calendar-day and month checks, for computing day and
 * month boundaries, and for opening the device calendar's event editor. Day and month checks read
 * java.util.Calendar fields in the default time zone, while boundaries come from Moment. The Long
 * and Date overloads delegate to each other, so range checks end up comparing millisecond values.
 * addToCalendar builds on the day boundaries and starts the editor from the application object.
 */
package dk.sg.cp.ext

import android.content.Intent
import android.provider.CalendarContract
import com.asosyalbebe.moment4j.Moment
import dk.sg.cp.App
import java.util.Calendar
import java.util.Date

/**
 * Extension methods for Date and timestamps
 */

val MILLIS_PER_SECOND = 1000L
val MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60L
val MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60L
val MILLIS_PER_DAY = MILLIS_PER_HOUR * 24L

/**
 * On the first day of a year, add() rolls YEAR back along with DAY_OF_YEAR, so the last day of the
 * previous year still matches on both fields.
 */
fun Date.isYesterday(): Boolean {
    val yesterdayCal = Calendar.getInstance()
    yesterdayCal.time = Date()
    yesterdayCal.add(Calendar.DAY_OF_YEAR, -1)

    val dateCal = Calendar.getInstance()
    dateCal.time = this
    return yesterdayCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR) &&
            yesterdayCal.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR)
}

fun Date.isToday(): Boolean {
    val todayCal = Calendar.getInstance()
    todayCal.time = Date()

    val dateCal = Calendar.getInstance()
    dateCal.time = this
    return todayCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR) &&
            todayCal.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR)
}

fun Date.minusDays(days: Int): Date = Moment.moment(this).subtract(days, Calendar.DATE).toDate()

fun Date.sameDayAs(date: Date): Boolean = Moment.moment(this).isSame(date, Calendar.DATE)

fun Date.withinRange(start: Date, end: Date): Boolean = withinRange(start.time, end.time)
fun Date.withinRange(start: Long, end: Long): Boolean = this.time.withinRange(start, end)

fun Long.sameDayAs(date: Date): Boolean = Date(this).sameDayAs(date)
fun Long.sameDayAs(ts: Long): Boolean = Date(this).sameDayAs(Date(ts))

/**
 * Only MONTH is compared, so the same month in different years also returns true.
 */
fun Date.inSameMonthWith(date: Date): Boolean {
    val thisCal = Calendar.getInstance()
    thisCal.time = this
    val thisMonth = thisCal.get(Calendar.MONTH)

    val dateCal = Calendar.getInstance()
    dateCal.time = date

    return thisMonth == dateCal.get(Calendar.MONTH)
}

fun Date.isAfter(date: Date): Boolean {
    return this.isAfter(date.time)
}

/**
 * The comparison is strict, so an equal timestamp returns false.
 */
fun Date.isAfter(ts: Long): Boolean {
    return this.time > ts
}

fun Date.beginOfMonth(): Date {
    return Moment.moment(this).startOf(Calendar.MONTH).toDate()!!
}

fun Date.beginOfNextMonth(): Date {

    // Last moment of this month plus one day lands on the 1st of next month; snap to its start
    return Moment.moment(this).endOf(Calendar.MONTH).add(1, Calendar.DATE).startOf(Calendar.DATE).toDate()!!
}

fun Date.endOfMonth(): Date {
    return Moment.moment(this).endOf(Calendar.MONTH).toDate()!!
}


fun Date.endOfDay(): Date {
    return Moment.moment(this).endOf(Calendar.DATE).toDate()!!
}

fun Date.beginOfDay(): Date {
    return Moment.moment(this).startOf(Calendar.DATE).toDate()!!
}

/**
 * Starting from the 1st of next month keeps the result in the following month whatever this
 * month's length.
 */
fun Date.endOfNextMonth(): Date {
    return this.beginOfNextMonth().endOfMonth()
}

/**
 * NEW_TASK is required because the activity is started from the application context rather than
 * from an activity.
 */
fun Date.addToCalendar(eventTitle: String = "", eventDescription: String = "") {
    Intent(Intent.ACTION_EDIT).apply {
        type = "vnd.android.cursor.item/event"
        putExtra(CalendarContract.Events.TITLE, eventTitle)
        putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, this@addToCalendar.beginOfDay().time)
        putExtra(CalendarContract.EXTRA_EVENT_END_TIME, this@addToCalendar.endOfDay().time)
        putExtra(CalendarContract.Events.ALL_DAY, true)
        putExtra(CalendarContract.Events.DESCRIPTION, eventDescription)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.also {
        App.self.startActivity(it)
    }
}

/**
 * Both ends are inclusive, and when start is greater than end no value matches.
 */
fun Long.withinRange(start: Long, end: Long): Boolean = start <= this && this <= end
