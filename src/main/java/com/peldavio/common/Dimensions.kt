/*
 * Holds a radius and a stroke width, both in dp.
 */
package com.peldavio.common

import androidx.compose.ui.unit.Dp

data class Dimensions(
    val radius: Dp,
    val stroke: Dp
)
