package com.velvalio.shared

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import com.velvalio.shared.shared.newInstance
import com.velvalio.shared.shared.schema

interface Velvalio : Transacter {
    val onboardingQueries: OnboardingQueries
    val userThemesQueries: UserThemesQueries
    val userInterestsQueries: UserInterestsQueries
    val pomodoroQueries: PomodoroQueries
    val userTodosQueries: UserTodosQueries
    val quotesQueries: QuotesQueries

    companion object {
        /**
         * The schema comes from the schema extension on this class and is used to create the
         * database.
         */
        val Schema: SqlDriver.Schema
            get() = Velvalio::class.schema

        /**
         * Both adapters are required and passed with the driver to newInstance, which builds the
         * database.
         */
        operator fun invoke(
            driver: SqlDriver,
            pomodoroSessionsAdapter: PomodoroSessions.Adapter,
            userTodosAdapter: UserTodos.Adapter,
        ): Velvalio = Velvalio::class.newInstance(driver, pomodoroSessionsAdapter, userTodosAdapter)
    }
}
