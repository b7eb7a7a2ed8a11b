/*
 * Exposes read queries and write statements over the userTodos table through a SqlDriver, and
 * converts each row into caller-chosen objects. Read methods return Query objects that run their
 * SQL each time they execute and decode the date columns through the adapters held by the
 * database. Each query family has its own listener list. Every insert, update and delete notifies
 * all seven lists afterwards, so any live query over the table is told to re-run. Nullable filter
 * arguments switch the SQL between "=" and "IS", because "= NULL" never matches in SQL.
 */
package com.velvalio.shared.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.velvalio.shared.UserTodos
import com.velvalio.shared.UserTodosQueries
import java.util.GregorianCalendar

/**
 * Runs the userTodos statements on the shared driver; database supplies the date adapters and the
 * query objects whose listener lists are notified after writes.
 */
internal class UserTodosQueriesImpl(
  internal val database: VelvalioImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UserTodosQueries {
  /**
   * Listeners for the getAllTodosForTask query family; copyOnWriteList lets listeners be added or
   * removed while a notification iterates over the list.
   */
  internal val getAllTodosForTask: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllTodosCountForStatus: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllTodosForStatus: MutableList<Query<*>> = copyOnWriteList()

  internal val getCompletedTodoByLimit: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllTodosCreatedForDate: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllTodosDoneForDate: MutableList<Query<*>> = copyOnWriteList()

  internal val getAllTodos: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position 0 to 6 in table order. creationDate is forced non-null with !!,
   * while the other two dates are decoded only when the stored Long is present.
   */
  override fun <T : Any> getAllTodosForTask(taskName: String?, mapper: (
    	id: Long,
    	taskName: String?,
    	todoItem: String?,
    	todoStatus: Long?,
    	creationDate: GregorianCalendar,
    	inProgressDate: GregorianCalendar?,
    	doneDate: GregorianCalendar?
  ) -> T): Query<T> = GetAllTodosForTaskQuery(taskName) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      database.userTodosAdapter.creationDateAdapter.decode(cursor.getLong(4)!!),
      cursor.getLong(5)?.let {database.userTodosAdapter.inProgressDateAdapter.decode(it)},
      cursor.getLong(6)?.let {database.userTodosAdapter.doneDateAdapter.decode(it)}
    )
  }

  /**
   * Builds a UserTodos from each row through the mapper overload above; the trailing underscore
   * keeps the lambda parameter from shadowing the method's taskName argument.
   */
  override fun getAllTodosForTask(taskName: String?): Query<UserTodos> = getAllTodosForTask(taskName) { id, taskName_, todoItem, todoStatus, creationDate, inProgressDate, doneDate ->
    UserTodos(
      id,
      taskName_,
      todoItem,
      todoStatus,
      creationDate,
      inProgressDate,
      doneDate
    )
  }

  /**
   * COUNT returns exactly one row even when nothing matches, so column 0 is never null here.
   */
  override fun getAllTodosCountForStatus(todoStatus: Long?): Query<Long> = GetAllTodosCountForStatusQuery(todoStatus) { cursor ->
    cursor.getLong(0)!!
  }

  override fun <T : Any> getAllTodosForStatus(todoStatus: Long?, mapper: (
    	id: Long,
    	taskName: String?,
    	todoItem: String?,
    	todoStatus: Long?,
    	creationDate: GregorianCalendar,
    	inProgressDate: GregorianCalendar?,
    	doneDate: GregorianCalendar?
  ) -> T): Query<T> = GetAllTodosForStatusQuery(todoStatus) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      database.userTodosAdapter.creationDateAdapter.decode(cursor.getLong(4)!!),
      cursor.getLong(5)?.let {database.userTodosAdapter.inProgressDateAdapter.decode(it)},
      cursor.getLong(6)?.let {database.userTodosAdapter.doneDateAdapter.decode(it)}
    )
  }

  override fun getAllTodosForStatus(todoStatus: Long?): Query<UserTodos> = getAllTodosForStatus(todoStatus) { id, taskName, todoItem, todoStatus_, creationDate, inProgressDate, doneDate ->
    UserTodos(
      id,
      taskName,
      todoItem,
      todoStatus_,
      creationDate,
      inProgressDate,
      doneDate
    )
  }

  override fun <T : Any> getCompletedTodoByLimit(mapper: (
    	id: Long,
    	taskName: String?,
    	todoItem: String?,
    	todoStatus: Long?,
    	creationDate: GregorianCalendar,
    	inProgressDate: GregorianCalendar?,
    	doneDate: GregorianCalendar?
  ) -> T): Query<T> = Query(-54234336, getCompletedTodoByLimit, driver, "UserTodos.sq", "getCompletedTodoByLimit", """SELECT * FROM userTodos
WHERE todoStatus = 2 ORDER BY doneDate DESC LIMIT 7""") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      database.userTodosAdapter.creationDateAdapter.decode(cursor.getLong(4)!!),
      cursor.getLong(5)?.let {database.userTodosAdapter.inProgressDateAdapter.decode(it)},
      cursor.getLong(6)?.let {database.userTodosAdapter.doneDateAdapter.decode(it)}
    )
  }

  /**
   * Same mapping into UserTodos as the other list queries.
   */
  override fun getCompletedTodoByLimit(): Query<UserTodos> = getCompletedTodoByLimit { id, taskName, todoItem, todoStatus, creationDate, inProgressDate, doneDate ->
    UserTodos(
      id,
      taskName,
      todoItem,
      todoStatus,
      creationDate,
      inProgressDate,
      doneDate
    )
  }

  /**
   * Counts rows whose stored creationDate equals the encoded argument exactly, so the match
   * depends on what the adapter keeps of the calendar.
   */
  override fun getAllTodosCreatedForDate(creationDate: GregorianCalendar): Query<Long> = GetAllTodosCreatedForDateQuery(creationDate) { cursor ->
    cursor.getLong(0)!!
  }

  override fun getAllTodosDoneForDate(doneDate: GregorianCalendar): Query<Long> = GetAllTodosDoneForDateQuery(doneDate) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Unfiltered and unordered, so rows come back in whatever order the database returns them.
   */
  override fun <T : Any> getAllTodos(mapper: (
    	id: Long,
    	taskName: String?,
    	todoItem: String?,
    	todoStatus: Long?,
    	creationDate: GregorianCalendar,
    	inProgressDate: GregorianCalendar?,
    	doneDate: GregorianCalendar?
  ) -> T): Query<T> = Query(1881406265, getAllTodos, driver, "UserTodos.sq", "getAllTodos", "SELECT * FROM userTodos") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3),
      database.userTodosAdapter.creationDateAdapter.decode(cursor.getLong(4)!!),
      cursor.getLong(5)?.let {database.userTodosAdapter.inProgressDateAdapter.decode(it)},
      cursor.getLong(6)?.let {database.userTodosAdapter.doneDateAdapter.decode(it)}
    )
  }

  override fun getAllTodos(): Query<UserTodos> = getAllTodos { id, taskName, todoItem, todoStatus, creationDate, inProgressDate, doneDate ->
    UserTodos(
      id,
      taskName,
      todoItem,
      todoStatus,
      creationDate,
      inProgressDate,
      doneDate
    )
  }

  /**
   * id is left out of the column list, so the statement never sets it.
   */
  override fun addTodoForTask(
    taskName: String?,
    todoItem: String?,
    todoStatus: Long?,
    creationDate: GregorianCalendar,
    inProgressDate: GregorianCalendar?,
    doneDate: GregorianCalendar?
  ) {
    // Binding indexes 1 to 6 follow the column order in the INSERT. Null dates are bound as SQL
    // NULL without calling the adapter.
    driver.execute(215305744, """INSERT INTO userTodos(taskName,todoItem,todoStatus,creationDate,inProgressDate,doneDate)
VALUES (?,?,?,?,?,?)""", 6) {
      bindString(1, taskName)
      bindString(2, todoItem)
      bindLong(3, todoStatus)
      bindLong(4, database.userTodosAdapter.creationDateAdapter.encode(creationDate))
      bindLong(5, inProgressDate?.let {database.userTodosAdapter.inProgressDateAdapter.encode(it)})
      bindLong(6, doneDate?.let {database.userTodosAdapter.doneDateAdapter.encode(it)})
    }
    // Concatenates every listener list for this table, because an insert can change the result of
    // any of the seven queries.
    notifyQueries(215305744) { database.userTodosQueries.getAllTodosCountForStatus + database.userTodosQueries.getAllTodosForTask + database.userTodosQueries.getAllTodosCreatedForDate + database.userTodosQueries.getCompletedTodoByLimit + database.userTodosQueries.getAllTodosForStatus + database.userTodosQueries.getAllTodos + database.userTodosQueries.getAllTodosDoneForDate }
  }

  /**
   * Sets the status and both progress dates on the rows that match item, task and creation date.
   * Zero, one or several rows may be updated.
   */
  override fun updateTodoStatus(
    todoStatus: Long?,
    inProgressDate: GregorianCalendar?,
    doneDate: GregorianCalendar?,
    todoItem: String?,
    taskName: String?,
    creationDate: GregorianCalendar
  ) {
    // Null arguments are compared with IS so that NULL columns still match
    driver.execute(null, """
    |UPDATE userTodos
    |SET todoStatus = ?, inProgressDate = ?,doneDate = ?
    |WHERE (todoItem ${ if (todoItem == null) "IS" else "=" } ? AND  taskName ${ if (taskName != null) "=" else "IS" } ? AND creationDate = ?)
    """.trimMargin(), 6) {
      // Indexes follow the placeholders: three SET values first, then the three WHERE values.
      bindLong(1, todoStatus)
      bindLong(2, inProgressDate?.let {database.userTodosAdapter.inProgressDateAdapter.encode(it)})
      bindLong(3, doneDate?.let {database.userTodosAdapter.doneDateAdapter.encode(it)})
      bindString(4, todoItem)
      bindString(5, taskName)
      // creationDate is non-null, so its condition always uses "=".
      bindLong(6, database.userTodosAdapter.creationDateAdapter.encode(creationDate))
    }
    notifyQueries(-1080902166) { database.userTodosQueries.getAllTodosCountForStatus + database.userTodosQueries.getAllTodosForTask + database.userTodosQueries.getAllTodosCreatedForDate + database.userTodosQueries.getCompletedTodoByLimit + database.userTodosQueries.getAllTodosForStatus + database.userTodosQueries.getAllTodos + database.userTodosQueries.getAllTodosDoneForDate }
  }

  /**
   * Deletes every row with this item and task, whatever its dates, so duplicate entries all go
   * together.
   */
  override fun deleteTodoForTask(todoItem: String?, taskName: String?) {
    driver.execute(null, """
    |DELETE FROM userTodos
    |WHERE (todoItem ${ if (todoItem == null) "IS" else "=" } ? AND  taskName ${ if (taskName != null) "=" else "IS" } ?)
    """.trimMargin(), 2) {
      bindString(1, todoItem)
      bindString(2, taskName)
    }
    notifyQueries(-986534700) { database.userTodosQueries.getAllTodosCountForStatus + database.userTodosQueries.getAllTodosForTask + database.userTodosQueries.getAllTodosCreatedForDate + database.userTodosQueries.getCompletedTodoByLimit + database.userTodosQueries.getAllTodosForStatus + database.userTodosQueries.getAllTodos + database.userTodosQueries.getAllTodosDoneForDate }
  }

  /**
   * Keeps its filter argument so that each execute() rebuilds the SQL with the same value. It
   * registers in the getAllTodosForTask listener list, which the write methods notify.
   */
  private inner class GetAllTodosForTaskQuery<out T : Any>(
    public val taskName: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllTodosForTask, mapper) {
    /**
     * A null taskName yields "taskName IS ?" bound to NULL, which selects rows that have no task
     * name.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT * FROM userTodos
    |WHERE taskName ${if (taskName == null) "IS" else "="} ?
    """.trimMargin(), 1) {
      bindString(1, taskName)
    }

    override fun toString(): String = "UserTodos.sq:getAllTodosForTask"
  }

  private inner class GetAllTodosCountForStatusQuery<out T : Any>(
    public val todoStatus: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllTodosCountForStatus, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT COUNT(id) FROM userTodos
    |WHERE todoStatus ${if (todoStatus == null) "IS" else "="} ? AND taskName <> todoItem
    """.trimMargin(), 1) {
      bindLong(1, todoStatus)
    }

    override fun toString(): String = "UserTodos.sq:getAllTodosCountForStatus"
  }

  private inner class GetAllTodosForStatusQuery<out T : Any>(
    public val todoStatus: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllTodosForStatus, mapper) {
    /**
     * Newest first by the stored creationDate value.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT * FROM userTodos
    |WHERE todoStatus ${if (todoStatus == null) "IS" else "="} ? ORDER BY creationDate DESC
    """.trimMargin(), 1) {
      bindLong(1, todoStatus)
    }

    override fun toString(): String = "UserTodos.sq:getAllTodosForStatus"
  }

  private inner class GetAllTodosCreatedForDateQuery<out T : Any>(
    public val creationDate: GregorianCalendar,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllTodosCreatedForDate, mapper) {
    /**
     * creationDate cannot be null, so the SQL is fixed and can carry a constant identifier, unlike
     * the null-dependent queries.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-535849048, """SELECT COUNT(id) FROM userTodos
WHERE creationDate = ?""", 1) {
      bindLong(1, database.userTodosAdapter.creationDateAdapter.encode(creationDate))
    }

    override fun toString(): String = "UserTodos.sq:getAllTodosCreatedForDate"
  }

  private inner class GetAllTodosDoneForDateQuery<out T : Any>(
    public val doneDate: GregorianCalendar?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllTodosDoneForDate, mapper) {
    /**
     * A null doneDate switches the filter to "IS NULL" and counts the rows that have no done date.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT COUNT(id) FROM userTodos
    |WHERE doneDate ${if (doneDate == null) "IS" else "="} ?
    """.trimMargin(), 1) {
      bindLong(1, doneDate?.let {database.userTodosAdapter.doneDateAdapter.encode(it)})
    }

    override fun toString(): String = "UserTodos.sq:getAllTodosDoneForDate"
  }
}
