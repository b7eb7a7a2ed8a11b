package com.velvalio.shared.components

import com.velvalio.shared.models.ProjectStats
import com.velvalio.shared.models.Todo

sealed class TodoStatus {
    object LoadingState : TodoStatus()
    object EmptyState : TodoStatus()
    data class DataState(val todos: List<Todo>, val done: List<Todo>, val stats: ProjectStats) : TodoStatus()
}
