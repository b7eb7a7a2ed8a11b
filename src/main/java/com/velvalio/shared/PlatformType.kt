/*
 * A closed set of three platform kinds, each a singleton object, so when-expressions over them can
 * be exhaustive.
 */
package com.velvalio.shared

sealed class PlatformType {
    object Android: PlatformType()
    object iOS: PlatformType()
    object Desktop: PlatformType()
}
