/*
 * Reads and writes the onboarding flag in the onboarding table through a SqlDriver. Every query
 * built by isOnBoarded registers in the isOnBoarded list, and updateOnBoarding notifies that list
 * after writing so those queries re-run.
 */
package com.velvalio.shared.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.velvalio.shared.IsOnBoarded
import com.velvalio.shared.OnboardingQueries

internal class OnboardingQueriesImpl(
  private val database: VelvalioImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), OnboardingQueries {
  internal val isOnBoarded: MutableList<Query<*>> = copyOnWriteList()

  public override fun isOnBoarded(): Query<IsOnBoarded> = isOnBoarded { onboarding_done ->
    IsOnBoarded(
      onboarding_done
    )
  }

  /**
   * The SELECT has no WHERE or LIMIT, so it yields one result per stored row, and a NULL column
   * stays null instead of becoming false.
   */
  public override fun <T : Any> isOnBoarded(mapper: (onboarding_done: Boolean?) -> T): Query<T> =
      Query(-1135629940, isOnBoarded, driver, "Onboarding.sq", "isOnBoarded",
      "SELECT onboarding_done\nFROM onboarding") { cursor ->
    mapper(
      // The flag is stored as 0/1 in the database
      cursor.getLong(0)?.let { it == 1L }
    )
  }

  public override fun updateOnBoarding(onboarding_done: Boolean?) {
    // This inserts a new row each call rather than updating an existing one.
    driver.execute(1455145332, "INSERT INTO onboarding(onboarding_done)\nVALUES (?)", 1) {
          // true binds 1, false binds 0 and null binds SQL NULL, which isOnBoarded maps back the
          // same way.
          bindLong(1, onboarding_done?.let { if (it) 1L else 0L })
        }
    notifyQueries(1455145332,
        { database.onboardingQueries.isOnBoarded })
  }
}
