package com.velvalio.shared.components.bottomtabcomponents

import com.velvalio.shared.models.Todo
import kotlinx.coroutines.flow.Flow

interface TodoComponent {
    val todoState: Flow<TodoState>

    suspend fun fetchTodoData()

    suspend fun updateTodoStatus(todo: Todo, value: Boolean)

    /**
     * Null means no message; clearMessage resets it.
     */
    val messageForDisplay: Flow<String?>

    fun clearMessage()
}
