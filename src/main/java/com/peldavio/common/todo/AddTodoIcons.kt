/*
 * Groups five Compose Painter values into one data class with value-based equality.
 */
package com.peldavio.common.todo

import androidx.compose.ui.graphics.painter.Painter

data class AddTodoIcons(
    val emptyScreenIcon: Painter,
    val inProgressIcon: Painter,
    val todoIcon: Painter,
    val deleteIcon: Painter,
    val archiveIcon: Painter,
)
