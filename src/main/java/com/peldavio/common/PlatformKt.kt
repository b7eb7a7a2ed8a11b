@file:JvmName("PlatformKt")

package com.peldavio.common

/**
 * Android actual, returning a new AndroidComposePlatform on each call.
 */
actual fun getComposePlatform(): ComposePlatform = AndroidComposePlatform()
