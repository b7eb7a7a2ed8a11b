/*
 * Chooses padding and text style by platform, with the larger values on desktop, and capitalizes a
 * project name for use as a title.
 */
package com.peldavio.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.velvalio.shared.Util

fun getAddTodoTitle(project: String) = Util.capitalizeWords(project)

val paddingValues: PaddingValues
    get() = if (composePlatform.platformType == PlatformType.Desktop) {
        // The arguments are horizontal then vertical: desktop gets 32dp at the sides and 8dp above
        // and below, twice the 16dp and 4dp used elsewhere.
        PaddingValues(32.dp, 8.dp)
    } else {
        PaddingValues(16.dp, 4.dp)
    }

val contentPaddingValues: PaddingValues
    get() = if (composePlatform.platformType == PlatformType.Desktop) {
        // Horizontal stays 8dp on both platforms, and only the vertical padding changes, 32dp
        // against 16dp.
        PaddingValues(8.dp, 32.dp)
    } else {
        PaddingValues(8.dp, 16.dp)
    }

val contentTextSize: TextStyle
    /**
     * It is composable because it reads MaterialTheme typography.
     */
    @Composable get() {
    return if (composePlatform.platformType == PlatformType.Desktop) {
        MaterialTheme.typography.subtitle1
    } else {
        MaterialTheme.typography.subtitle2
    }
}
