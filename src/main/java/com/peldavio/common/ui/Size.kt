/*
 * Declares composable width and height getters, so implementers may read composition state.
 */
package com.peldavio.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

interface Size {
    @Composable
    fun getWidth(): Dp

    @Composable
    fun getHeight(): Dp
}
