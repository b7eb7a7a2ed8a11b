/*
 * Holds the cell and image sizes and the title text style for a tile.
 */
package com.peldavio.common.dasboard.bottomtabs.goals

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class TileDimension(
    val cellDimension: Dp,
    val imageDimension: Dp,
    val titleSize: TextStyle
)
