package com.velvalio.shared.shared

import com.squareup.sqldelight.db.SqlDriver
import com.velvalio.shared.PomodoroSessions
import com.velvalio.shared.Velvalio
import com.velvalio.shared.UserTodos
import kotlin.reflect.KClass

/**
 * Every database instance is built through this, so the two adapters must be supplied here.
 */
public fun KClass<Velvalio>.newInstance(
  driver: SqlDriver,
  pomodoroSessionsAdapter: PomodoroSessions.Adapter,
  userTodosAdapter: UserTodos.Adapter
): Velvalio =
    VelvalioImpl(driver, pomodoroSessionsAdapter, userTodosAdapter)

/**
 * Hands drivers the same Schema object each time.
 */
public val KClass<Velvalio>.schema: SqlDriver.Schema
  get() = VelvalioImpl.Schema
