/*
 * Creates and describes the app database. newInstance builds a VelvalioImpl from a driver and two
 * column adapters. VelvalioImpl hands the same driver and a reference to itself to each of its six
 * query objects, so a write in one can notify listener lists reached through the database. The
 * schema accessor exposes Schema, whose create issues one CREATE TABLE IF NOT EXISTS per table, so
 * running it on an existing database leaves those tables and their rows intact.
 */
package com.velvalio.shared.shared

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.velvalio.shared.PomodoroSessions
import com.velvalio.shared.Velvalio
import com.velvalio.shared.UserTodos
import kotlin.reflect.KClass

/**
 * Keeps VelvalioImpl internal while still letting callers obtain a Velvalio.
 */
public fun KClass<Velvalio>.newInstance(
  driver: SqlDriver,
  pomodoroSessionsAdapter: PomodoroSessions.Adapter,
  userTodosAdapter: UserTodos.Adapter
): Velvalio =
    VelvalioImpl(driver, pomodoroSessionsAdapter, userTodosAdapter)

/**
 * Returns the one Schema object each time, so every caller gets the same version and create logic.
 */
public val KClass<Velvalio>.schema: SqlDriver.Schema
  get() = VelvalioImpl.Schema

internal class VelvalioImpl(
  driver: SqlDriver,
  internal val pomodoroSessionsAdapter: PomodoroSessions.Adapter,
  internal val userTodosAdapter: UserTodos.Adapter
) : TransacterImpl(driver), Velvalio {
  /**
   * Query objects receive this while construction is still running; QuotesQueriesImpl only stores
   * it and reads quotesQueries later, in insertQuote, by which point every property here has been
   * assigned.
   */
  override val onboardingQueries: OnboardingQueriesImpl = OnboardingQueriesImpl(this, driver)

  override val pomodoroQueries: PomodoroQueriesImpl = PomodoroQueriesImpl(this, driver)

  override val quotesQueries: QuotesQueriesImpl = QuotesQueriesImpl(this, driver)

  override val userInterestsQueries: UserInterestsQueriesImpl = UserInterestsQueriesImpl(this,
      driver)

  override val userThemesQueries: UserThemesQueriesImpl = UserThemesQueriesImpl(this, driver)

  override val userTodosQueries: UserTodosQueriesImpl = UserTodosQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    // Reported to the driver so that it can decide between create and migrate.
    public override val version: Int
      get() = 1

    public override fun create(driver: SqlDriver) {
      // Passes a null identifier and zero parameters because these statements bind no arguments.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS onboarding (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    onboarding_done INTEGER DEFAULT 0
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS userInterests (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    taskName TEXT
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS userDedicatedHours (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    dedicatedHours INTEGER
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS pomodoroSessions (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    date INTEGER NOT NULL,
          |    taskName TEXT,
          |    duration INTEGER
          |)""".trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS userTodos (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    taskName TEXT,
          |    todoItem TEXT,
          |    todoStatus INTEGER,
          |    creationDate INTEGER NOT NULL,
          |    inProgressDate INTEGER,
          |    doneDate INTEGER
          |)""".trimMargin(), 0)
      // The NOT NULL on both columns is what lets the quote mapper apply !! to each value it
      // reads.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS quotes (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    quote TEXT NOT NULL
          |)""".trimMargin(), 0)
      // themePrice is REAL and the colours are INTEGER; isSelected and isPaidTheme default to 0
      // when an insert omits them.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS userThemes (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    themeName TEXT NOT NULL,
          |    themePrice REAL  NOT NULL,
          |    themeSubtitle TEXT NOT NULL,
          |    primaryColor INTEGER NOT NULL,
          |    secondaryColor INTEGER NOT NULL,
          |    textColor INTEGER  NOT NULL,
          |    backgroundColor INTEGER  NOT NULL,
          |    accentContrast INTEGER  NOT NULL,
          |    isSelected INTEGER DEFAULT 0,
          |    isPaidTheme INTEGER DEFAULT 0
          |)""".trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
