/*
 * Declares the interest and dedicated-hours queries. Each read comes in two forms: one with a
 * mapper that builds any type from the columns, and one that returns the row class. As a
 * Transacter, several calls can share one transaction.
 */
package com.velvalio.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserInterestsQueries : Transacter {
  fun <T : Any> getUserInterests(mapper: (id: Long, taskName: String?) -> T): Query<T>

  fun getUserInterests(): Query<UserInterests>

  fun <T : Any> getDedicatedHours(mapper: (dedicatedHours: Long?) -> T): Query<T>

  fun getDedicatedHours(): Query<GetDedicatedHours>

  fun insertInterest(taskName: String?)

  fun deleteUserInterests(taskName: String?)

  fun insertDedicatedHours(dedicatedHours: Long?)

  fun updateDedicatedHours(dedicatedHours: Long?, dedicatedHours_: Long?)
}
