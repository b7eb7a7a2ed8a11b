/*
 * Converts calendar dates to and from epoch milliseconds so the database can store them in a Long
 * column; decoding takes the default calendar and overwrites its time.
 */
package com.velvalio.shared

import com.squareup.sqldelight.ColumnAdapter
import java.util.Calendar
import java.util.GregorianCalendar

class DateAdapter : ColumnAdapter<GregorianCalendar, Long> {
    override fun decode(databaseValue: Long): GregorianCalendar {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = databaseValue
        return calendar as GregorianCalendar
    }

    override fun encode(value: GregorianCalendar): Long {
        return value.timeInMillis
    }
}
