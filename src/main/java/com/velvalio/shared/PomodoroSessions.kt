/*
 * One stored pomodoro session with id, date, optional task name and optional duration, plus an
 * Adapter holding the column adapter that converts the date to and from a Long.
 */
package com.velvalio.shared

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

data class PomodoroSessions (
  val id: Long,
  val date: GregorianCalendar,
  val taskName: String?,
  val duration: Long?,
){
    override fun toString(): String = """
  |PomodoroSessions [
  |  id: $id
  |  date: $date
  |  taskName: $taskName
  |  duration: $duration
  |]
  """.trimMargin()

    class Adapter(
        val dateAdapter: ColumnAdapter<GregorianCalendar, Long>,
    )
}
