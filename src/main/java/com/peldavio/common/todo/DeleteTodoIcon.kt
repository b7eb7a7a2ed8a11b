/*
 * Builds a composable lambda that draws the delete icon, tinted with the current theme's text
 * color.
 */
package com.peldavio.common.todo

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velvalio.shared.models.ThemeModel

/**
 * Returns the drawing lambda instead of drawing at once, so callers can pass it as content.
 */
internal fun deleteTodoIcon(
    icons: AddTodoIcons,
    currentThemeModel: ThemeModel
): @Composable () -> Unit = {
    Icon(
        painter = icons.deleteIcon,
        contentDescription = "delete todo button",
        tint = Color(currentThemeModel.textColor)
    )
}
