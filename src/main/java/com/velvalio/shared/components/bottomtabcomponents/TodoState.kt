package com.velvalio.shared.components.bottomtabcomponents

import com.velvalio.shared.models.Todo

sealed class TodoState {
    /**
     * Objects, because these states hold no data.
     */
    object LoadingState : TodoState()

    object EmptyState : TodoState()

    data class TodoDataState(
        val todos: List<Todo>,
        val completedTodos: List<Todo>,
        val quote: String
    ) : TodoState()
}
