/*
 * Stores pomodoro sessions and lists them newest first, converting each GregorianCalendar date to
 * and from a Long through the database's pomodoroSessionsAdapter. Queries built by
 * getPomodoroForDashboard register in the list of the same name, and insertPomodoro notifies that
 * list after writing so dashboard queries reload.
 */
package com.velvalio.shared.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.velvalio.shared.PomodoroQueries
import com.velvalio.shared.PomodoroSessions
import java.util.GregorianCalendar

internal class PomodoroQueriesImpl(
  private val database: VelvalioImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PomodoroQueries {
  internal val getPomodoroForDashboard: MutableList<Query<*>> = copyOnWriteList()

  public override fun getPomodoroForDashboard(): Query<PomodoroSessions> =
      getPomodoroForDashboard { id, date, taskName, duration ->
    PomodoroSessions(
      id,
      date,
      taskName,
      duration
    )
  }

  /**
   * Columns are read by position from SELECT *, so their order must match the table: id and date
   * are forced non-null with !!, while taskName and duration stay nullable.
   */
  public override fun <T : Any> getPomodoroForDashboard(mapper: (
    id: Long,
    date: GregorianCalendar,
    taskName: String?,
    duration: Long?
  ) -> T): Query<T> = Query(1560110828, getPomodoroForDashboard, driver, "Pomodoro.sq",
      "getPomodoroForDashboard", "SELECT * FROM pomodoroSessions ORDER BY date DESC") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.pomodoroSessionsAdapter.dateAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2),
      cursor.getLong(3)
    )
  }

  public override fun insertPomodoro(
    date: GregorianCalendar,
    taskName: String?,
    duration: Long?
  ) {
    driver.execute(-342742432, "INSERT INTO pomodoroSessions(date,taskName,duration)\nVALUES (?,?,?)", 3) {
          // The date is encoded with the same adapter that decodes it on read, so ORDER BY date
          // DESC sorts by the encoded Long value.
          bindLong(1, database.pomodoroSessionsAdapter.dateAdapter.encode(date))
          bindString(2, taskName)
          bindLong(3, duration)
        }
    notifyQueries(-342742432,
        { database.pomodoroQueries.getPomodoroForDashboard })
  }
}
