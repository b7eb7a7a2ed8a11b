/*
 * Android implementation: converts between strings and bytes as UTF-8 and leaves the configuration
 * builder unchanged.
 */
package com.peldavio.trackr

import io.realm.kotlin.mongodb.AppConfiguration

import java.nio.charset.StandardCharsets

class VelvalioDbPlatformAndroid : VelvalioDbPlatform {
    override fun getByteArray(input: String): ByteArray = input.toByteArray(StandardCharsets.UTF_8)
    override fun getString(input: ByteArray): String = String(input, StandardCharsets.UTF_8)
    override fun setSyncDirectory(builder: AppConfiguration.Builder) {
        // No sync directory needs to be set on Android
    }
}

/**
 * Creates a new instance on every call; SessionDB.init calls it only when isDesktop is true.
 */
fun getVelvalioDbPlatform(): VelvalioDbPlatform = VelvalioDbPlatformAndroid()
