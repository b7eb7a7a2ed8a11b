/*
 * Exposes the Android platform through a function that builds per call and one shared property.
 */
package com.peldavio.common

fun getComposePlatform(): ComposePlatform = AndroidComposePlatform()

@get:JvmName("composePlatformInstance")
val composePlatform: ComposePlatform = AndroidComposePlatform()
