package com.velvalio.shared.components

import com.peldavio.trackr.Constants
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.ThemeRepository
import com.velvalio.shared.Util
import com.velvalio.shared.models.ProjectStats
import com.velvalio.shared.models.ThemeModel
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultAddTodoComponent(
    val config: RootComponent.ScreenConfig.AddTodo
) : AddTodoComponent, MessageComponent() {

    /**
     * Starts in LoadingState, so observers see loading until the first getAllTodosForTask call
     * finishes.
     */
    private val _status = MutableStateFlow<TodoStatus>(TodoStatus.LoadingState)
    override val dataState: Flow<TodoStatus> = _status
    override val projectName: String
        get() = config.taskName

    override suspend fun getAllTodosForTask() {
        val allTodos = VelvalioDatabase.getAllTodosForTask(config.taskName)

        if (allTodos.isEmpty()) {
            _status.value = TodoStatus.EmptyState
        } else {
            // Status 1 first, then status 0; status 2 goes to the done list
            val todoList = mutableListOf<Todo>()
            todoList.addAll(allTodos.filter { it.todoStatus == 1L })
            todoList.addAll(allTodos.filter { it.todoStatus == 0L })
            val doneList = allTodos.filter { it.todoStatus == 2L }

            withContext(Dispatchers.Main) {
                _status.value = TodoStatus.DataState(
                    todoList,
                    doneList,
                    ProjectStats(
                        doneList.size.toFloat() / allTodos.size,
                        allTodos.size,
                        todoList.size,
                        doneList.size
                    )
                )
            }
        }
    }

    override suspend fun addTodo(todoItem: String) {
        _status.value = TodoStatus.LoadingState
        VelvalioDatabase.addTodoForTask(
            Todo(
                config.taskName,
                todoItem,
                0L,
                Util.getCurrentDate(),
                null,
                null
            )
        )
        refreshPage()
    }

    override suspend fun deleteTodo(userTodo: Todo) {
        VelvalioDatabase.deleteTodoForTask(config.taskName, userTodo.todoItem ?: return)
        refreshPage()
    }

    override suspend fun updateTodoStatus(userTodo: Todo) {
        val count = VelvalioDatabase.getCountOfTodosInProgress() ?: 0L

        if (userTodo.todoStatus == 0L && count > Constants.MAX_NUMBER_OF_TODO_INPROGRESS) {
            withContext(Dispatchers.Main) {
                setErrorMessage("How much is too much? One of lifes greatest mysteries we suppose. However we decided 8 todos in progress is quite good enough. Finish something to add another?")
            }
        } else {
            val todoItem = userTodo.todoItem ?: return
            // Status 1 flips back to 0 with a null date, and any other status becomes 1 with
            // today's date; a null taskName throws here.
            VelvalioDatabase.updateTodoStatusForTodo(
                Todo(
                    userTodo.taskName!!,
                    todoItem,
                    if (userTodo.todoStatus == 1L) 0L else 1L,
                    userTodo.creationDate,
                    if (userTodo.todoStatus == 1L) null else Util.getCurrentDate(),
                    null
                )
            )
            refreshPage()
        }
    }

    private suspend fun refreshPage() {
        // Setting LoadingState before the reload makes the screen show loading between a write and
        // its refreshed data.
        _status.value = TodoStatus.LoadingState
        getAllTodosForTask()
    }

    override val currentTheme: Flow<ThemeModel> get() {
        return ThemeRepository.currentThemeModel
    }
}
