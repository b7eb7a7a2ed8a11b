/*
 * Draws the status icon of a row with the given painter. The icon is tinted with the theme's
 * primary colour.
 */
package com.peldavio.common.dasboard.bottomtabs.todo

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

import com.velvalio.shared.models.ThemeModel

internal class TodoStatusIcon(
    private val currentThemeModel: ThemeModel,
    private val iconForRow: Painter,
) {
    @Composable
    operator fun invoke() {
        // The tint replaces the painter's own colours. The fixed description is read out by
        // accessibility services.
        Icon(
            painter = iconForRow,
            contentDescription = "status of todo icon",
            tint = Color(currentThemeModel.primaryColor)
        )
    }
}
