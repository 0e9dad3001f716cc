package dk.telvetro.scanandgo.kt.util

import java.util.Calendar
import java.util.Date

object DateUtils {

    /** Now moved by [amount] units of the Calendar [field], e.g. add(-7, Calendar.DAY_OF_YEAR). */
    fun add(amount: Int, field: Int): Date =
        Calendar.getInstance().apply { add(field, amount) }.time
}
