/*
 * Lazily creates one Android SQLite driver for the app database and returns that same instance on
 * every later call.
 */
package com.velvalio.shared

import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

object DriverFactory {
    private var driver:SqlDriver? = null

    fun createDriver(): SqlDriver {
        if (driver==null) {
            // SharedAndroidInitializer.context must be set before the first call, or the !!
            // throws.
            driver = AndroidSqliteDriver(
                Velvalio.Schema,
                SharedAndroidInitializer.context!!, VelvalioDatabase.NAME
            )
        }
        return driver!!
    }
}
