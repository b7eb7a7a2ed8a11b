package com.peldavio.common

/**
 * Sealed, so a when over these sizes stays exhaustive without an else branch.
 */
sealed class WindowSize {
    object Compact : WindowSize()
    object Medium : WindowSize()
    object Expanded : WindowSize()
}
