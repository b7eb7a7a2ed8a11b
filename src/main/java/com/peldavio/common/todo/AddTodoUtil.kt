package com.peldavio.common.todo

import androidx.compose.ui.graphics.painter.Painter

fun getTodoIconForStatus(status: Long?, addTodoIcons: AddTodoIcons): Painter = when (status) {
    0.toLong() -> {
        addTodoIcons.todoIcon
    }
    1.toLong() -> {
        addTodoIcons.inProgressIcon
    }
    2.toLong() -> {
        addTodoIcons.archiveIcon
    }
    else -> {
        // Null and any unknown value throw.
        throw java.lang.IllegalStateException("Unable to determine status: $status")
    }
}
