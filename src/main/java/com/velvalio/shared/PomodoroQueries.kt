/*
 * Inserts pomodoro sessions with a date, an optional task name and an optional duration, and reads
 * them back either as PomodoroSessions or through a mapper.
 */
package com.velvalio.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import java.util.GregorianCalendar

interface PomodoroQueries:Transacter{
    /**
     * The mapper receives id, date, task name and duration in that order.
     */
    fun <T : Any> getPomodoroForDashboard(mapper: (Long, GregorianCalendar, String?, Long?) -> T): Query<T>
    fun insertPomodoro(date:GregorianCalendar, taskName :String? , duration : Long?)
    fun getPomodoroForDashboard(): Query<PomodoroSessions>
}
