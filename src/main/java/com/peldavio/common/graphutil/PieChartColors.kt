/*
 * Builds the five-color pie chart palette: the theme's primary and text colors come first,
 * followed by three fixed colors.
 */
package com.peldavio.common.graphutil

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.peldavio.common.ui.Colors
import com.velvalio.shared.models.ThemeModel

/**
 * Takes in [ThemeModel] and returns the [Color]s used for pie charts
 *
 */
interface PieChartColors {
    companion object{

        @Composable
        fun getPieColors(currentTheme:ThemeModel): List<Color> {
            return listOf(
                    Color(currentTheme.primaryColor),
                    Color(currentTheme.textColor),
                    Colors.PieColorFourth,
                    Colors.PieColorThird,
                    Colors.PieColorFifth
            )
        }

    }
}
