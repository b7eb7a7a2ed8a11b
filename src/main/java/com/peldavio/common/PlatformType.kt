/*
 * Closed set of platform kinds as singletons, usable in exhaustive when expressions.
 */
package com.peldavio.common

sealed class PlatformType {
    object iOS : PlatformType()
    object Mobile : PlatformType()
    object Tablet : PlatformType()
    object Desktop : PlatformType()
}
