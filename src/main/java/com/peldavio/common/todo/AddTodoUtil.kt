package com.peldavio.common.todo

import androidx.compose.ui.graphics.painter.Painter

fun getTodoIconForStatus(status: Long?, addTodoIcons: AddTodoIcons): Painter = when (status) {
    0L -> {
        addTodoIcons.todoIcon
    }
    1L -> {
        addTodoIcons.inProgressIcon
    }
    2L -> {
        addTodoIcons.archiveIcon
    }
    else -> {
        // A null status or any status other than 0, 1 or 2 throws instead of falling back to an
        // icon.
        throw IllegalStateException("Unable to determine status: $status")
    }
}
