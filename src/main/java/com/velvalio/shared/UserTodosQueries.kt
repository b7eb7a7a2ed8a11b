package com.velvalio.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import java.util.GregorianCalendar

/**
 * Queries on the UserTodos table.
 */
interface UserTodosQueries : Transacter {
  fun <T : Any> getAllTodos(mapper: (
    id: Long,
    taskName: String?,
    todoItem: String?,
    todoStatus: Long?,
    creationDate: GregorianCalendar,
    inProgressDate: GregorianCalendar?,
    doneDate: GregorianCalendar?
  ) -> T): Query<T>

  fun getAllTodos(): Query<UserTodos>

  fun <T : Any> getAllTodosForTask(taskName: String?, mapper: (
    id: Long,
    taskName: String?,
    todoItem: String?,
    todoStatus: Long?,
    creationDate: GregorianCalendar,
    inProgressDate: GregorianCalendar?,
    doneDate: GregorianCalendar?
  ) -> T): Query<T>

  fun getAllTodosForTask(taskName: String?): Query<UserTodos>

  fun <T : Any> getAllTodosForStatus(todoStatus: Long?, mapper: (
    id: Long,
    taskName: String?,
    todoItem: String?,
    todoStatus: Long?,
    creationDate: GregorianCalendar,
    inProgressDate: GregorianCalendar?,
    doneDate: GregorianCalendar?
  ) -> T): Query<T>

  fun getAllTodosForStatus(todoStatus: Long?): Query<UserTodos>

  /**
   * Returns Long results instead of rows, so it has no mapper overload.
   */
  fun getAllTodosCountForStatus(todoStatus: Long?): Query<Long>

  fun getAllTodosCreatedForDate(creationDate: GregorianCalendar): Query<Long>

  fun getAllTodosDoneForDate(doneDate: GregorianCalendar): Query<Long>

  /**
   * No parameter is passed, so the caller does not choose any bound on the result set.
   */
  fun <T : Any> getCompletedTodoByLimit(mapper: (
    id: Long,
    taskName: String?,
    todoItem: String?,
    todoStatus: Long?,
    creationDate: GregorianCalendar,
    inProgressDate: GregorianCalendar?,
    doneDate: GregorianCalendar?
  ) -> T): Query<T>

  fun getCompletedTodoByLimit(): Query<UserTodos>

  fun addTodoForTask(
    taskName: String?,
    todoItem: String?,
    todoStatus: Long?,
    creationDate: GregorianCalendar,
    inProgressDate: GregorianCalendar?,
    doneDate: GregorianCalendar?
  )

  fun updateTodoStatus(
    todoStatus: Long?,
    inProgressDate: GregorianCalendar?,
    doneDate: GregorianCalendar?,
    todoItem: String?,
    taskName: String?,
    creationDate: GregorianCalendar
  )

  /**
   * Both keys are nullable Strings, so swapping them still compiles.
   */
  fun deleteTodoForTask(todoItem: String?, taskName: String?)
}
