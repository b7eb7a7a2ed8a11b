package com.velvalio.shared

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

data class UserTodos (
  val id: Long,
  val taskName: String?,
  val todoItem: String?,
  val todoStatus: Long?,
  val creationDate: GregorianCalendar,
  val inProgressDate: GregorianCalendar?,
  val doneDate: GregorianCalendar?
) {
  class Adapter(
    val creationDateAdapter: ColumnAdapter<GregorianCalendar, Long>,
    val inProgressDateAdapter: ColumnAdapter<GregorianCalendar, Long>,
    val doneDateAdapter: ColumnAdapter<GregorianCalendar, Long>
  )

  /**
   * trimMargin strips each line up to and including its bar, so id 3 prints as the line "  id: 3",
   * and null fields print as null.
   */
  override fun toString(): String = """
  |UserTodos [
  |  id: $id
  |  taskName: $taskName
  |  todoItem: $todoItem
  |  todoStatus: $todoStatus
  |  creationDate: $creationDate
  |  inProgressDate: $inProgressDate
  |  doneDate: $doneDate
  |]
  """.trimMargin()
}
