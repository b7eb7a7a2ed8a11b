package com.peldavio.common.todo

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo

internal fun todoStatusIcon(
    todo: Todo,
    icons: AddTodoIcons,
    currentThemeModel: ThemeModel
): @Composable () -> Unit = {
    Icon(
        painter = getTodoIconForStatus(todo.todoStatus, icons),
        contentDescription = "status of todo icon",
        tint = Color(currentThemeModel.primaryColor)
    )
}
