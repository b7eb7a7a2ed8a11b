/*
 * Platform hooks for string-byte conversion and for adjusting the sync configuration.
 */
package com.peldavio.trackr

import io.realm.kotlin.mongodb.AppConfiguration

interface VelvalioDbPlatform {
    fun getByteArray(input: String): ByteArray
    fun getString(input: ByteArray): String
    fun setSyncDirectory(builder: AppConfiguration.Builder)
}
