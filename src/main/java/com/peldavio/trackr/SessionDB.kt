/*
 * Holds a single process-wide Realm App, which init builds from an app id and base URL.
 */
package com.peldavio.trackr

import io.realm.kotlin.mongodb.App
import io.realm.kotlin.mongodb.AppConfiguration

object SessionDB {
    const val DATABASE_NAME = "taskunkdb"
    internal lateinit var realmApp: App
    /**
     * Throws IllegalStateException when read before init.
     */
    internal val db: App
        get() = if (::realmApp.isInitialized) {
            realmApp
        } else {
            throw IllegalStateException("DB needs to be initialized")
        }

    fun init(id: String, url: String, isDesktop: Boolean = false) {
        val appConfig = AppConfiguration.Builder(id)
            .baseUrl(url)
        // Desktop builds let the platform adjust the configuration before build.
        if (isDesktop) {
            getVelvalioDbPlatform().setSyncDirectory(appConfig)
        }
        realmApp = App.create(appConfig.build())
    }
}
