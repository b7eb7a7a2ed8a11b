/*
 * Implements Size for Android by reading the screen's height and width in dp from the current
 * Compose configuration.
 */
package com.peldavio.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldavio.common.ui.Size

class AndroidSize : Size {
    @Composable
    override fun getHeight(): Dp {
        // Reading LocalConfiguration during composition makes callers recompose when the
        // configuration changes.
        val config = LocalConfiguration.current
        return config.screenHeightDp.dp
    }

    @Composable
    override fun getWidth(): Dp {
        val config = LocalConfiguration.current
        return config.screenWidthDp.dp
    }
}
