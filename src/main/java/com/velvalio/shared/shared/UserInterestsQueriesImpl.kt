/*
 * Runs SQL against two tables through a SQLDelight driver, returning reads as live Query objects
 * and doing writes with plain insert, update and delete statements. Each read registers its Query
 * in one of two listener lists held as fields. After each write, notifyQueries is called with the
 * list for the table that changed, so that table's observers re-run. Reads take a mapper from
 * cursor columns to any type.
 */
package com.velvalio.shared.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.velvalio.shared.GetDedicatedHours
import com.velvalio.shared.UserInterests
import com.velvalio.shared.UserInterestsQueries

internal class UserInterestsQueriesImpl(
  private val database: VelvalioImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UserInterestsQueries {
  /**
   * Live queries over userInterests; inserts and deletes on that table notify this list.
   */
  internal val getUserInterests: MutableList<Query<*>> = copyOnWriteList()

  internal val getDedicatedHours: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Column 0 is read with !!, so a null id throws, while taskName may be null.
   */
  override fun <T : Any> getUserInterests(mapper: (
    id: Long,
    taskName: String?
  ) -> T): Query<T> = Query(-844_063_667, getUserInterests, driver, "UserInterests.sq",
      "getUserInterests", "SELECT * FROM userInterests", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)
    )
  })

  override fun getUserInterests(): Query<UserInterests> = getUserInterests { id, taskName ->
    UserInterests(
      id,
      taskName
    )
  }

  override fun <T : Any> getDedicatedHours(mapper: (dedicatedHours: Long?) -> T): Query<T> =
      Query(-935_343_375, getDedicatedHours, driver, "UserInterests.sq", "getDedicatedHours",
      "SELECT dedicatedHours FROM userDedicatedHours", { cursor ->
    mapper(
      cursor.getLong(0)
    )
  })

  override fun getDedicatedHours(): Query<GetDedicatedHours> = getDedicatedHours { dedicatedHours
      ->
    GetDedicatedHours(
      dedicatedHours
    )
  }

  override fun insertInterest(taskName: String?) {
    // Fixed SQL text, so a constant identifier is passed for statement caching.
    driver.execute(1_220_860_744, """
        |INSERT INTO userInterests(taskName)
        |VALUES (?)
        """.trimMargin(), 1) {
          bindString(1, taskName)
        }
    notifyQueries(1_220_860_744, {database.userInterestsQueries.getUserInterests})
  }

  override fun insertDedicatedHours(dedicatedHours: Long?) {
    driver.execute(-477_012_994, """
        |INSERT INTO userDedicatedHours(dedicatedHours)
        |VALUES (?)
        """.trimMargin(), 1) {
          bindLong(1, dedicatedHours)
        }
    notifyQueries(-477_012_994, {database.userInterestsQueries.getDedicatedHours})
  }

  override fun updateDedicatedHours(dedicatedHours: Long?, dedicatedHours_: Long?) {
    // Identifier is null because the SQL text changes with the argument: a null match value emits
    // IS, as = NULL never matches.
    driver.execute(null, """
    |UPDATE userDedicatedHours
    |SET dedicatedHours = ?
    |WHERE dedicatedHours ${ if (dedicatedHours_ == null) "IS" else "=" } ?
    """.trimMargin(), 2) {
          // Index 1 is the new value; index 2 is the value rows must currently hold.
          bindLong(1, dedicatedHours)
          bindLong(2, dedicatedHours_)
        }
    notifyQueries(311_490_062, {database.userInterestsQueries.getDedicatedHours})
  }

  override fun deleteUserInterests(taskName: String?) {
    // Passing null deletes rows whose taskName is null, via IS.
    driver.execute(null, """
    |DELETE FROM userInterests
    |WHERE taskName ${ if (taskName == null) "IS" else "=" } ?
    """.trimMargin(), 1) {
          bindString(1, taskName)
        }
    notifyQueries(607_144_942, {database.userInterestsQueries.getUserInterests})
  }
}
