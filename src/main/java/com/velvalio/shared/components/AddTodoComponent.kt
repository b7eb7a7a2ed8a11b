package com.velvalio.shared.components

import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo

import kotlinx.coroutines.flow.Flow

interface AddTodoComponent {

    val projectName: String

    val dataState: Flow<TodoStatus>
    val currentTheme: Flow<ThemeModel>

    suspend fun addTodo(todoItem: String)

    suspend fun getAllTodosForTask()

    suspend fun updateTodoStatus(userTodo: Todo)

    suspend fun deleteTodo(userTodo: Todo)
}
