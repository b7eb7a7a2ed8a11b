@file:JvmName("MobileUIProviderKt")

package com.peldavio.common

/**
 * Android actual for the expect declaration, creating a new provider on each call.
 */
fun getPlatformUIProvider(): PlatformUIProvider {
    return MobileUIProvider()
}
