package com.peldavio.common

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Sealed, so a when over these sizes stays exhaustive without an else branch.
 */
sealed class WindowSize {
    object Compact : WindowSize()
    object Medium : WindowSize()
    object Expanded : WindowSize()
}

/**
 * Maps the current screen width to a size class with the Material breakpoints: under 600dp is
 * Compact, under 840dp is Medium and anything wider is Expanded.
 */
@Composable
fun rememberWindowSizeClass(activity: Activity): WindowSize {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    return remember(screenWidthDp) {
        when {
            screenWidthDp < 600 -> WindowSize.Compact
            screenWidthDp < 840 -> WindowSize.Medium
            else -> WindowSize.Expanded
        }
    }
}
