package com.velvalio.shared.components.bottomtabcomponents

import com.peldavio.trackr.Constants
import com.velvalio.shared.QuotesRepository
import com.velvalio.shared.VelvalioDatabase
import com.velvalio.shared.Util
import com.velvalio.shared.components.MessageComponent
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DefaultTodoComponent : MessageComponent(), TodoComponent {

    private val _state = MutableStateFlow<TodoState>(TodoState.LoadingState)
    override val todoState: Flow<TodoState> = _state

    override suspend fun fetchTodoData() {
        val todosInProgress = fetchTodoInProgress()
        val completedTodos = fetchCompletedTodos()
        val randomQuote = QuotesRepository.getRandomQuote()

        withContext(Dispatchers.Main) {
            // The state is empty only when both lists are empty. One non-empty list still gives
            // the data state.
            _state.value = if(todosInProgress.isEmpty() && completedTodos.isEmpty()) {
                TodoState.EmptyState
            } else {
                TodoState.TodoDataState(todosInProgress, completedTodos, randomQuote)
            }
        }

    }

    override suspend fun updateTodoStatus(todo: Todo, value: Boolean) {

        _state.value = TodoState.LoadingState

        val updatedTodo = Todo(
            taskName = todo.taskName,
            todoItem = todo.todoItem,
            todoStatus = if(value) 2 else 1,
            creationDate = todo.creationDate,
            inProgressDate = todo.inProgressDate,
            doneDate = if(value) Util.getCurrentDate() else null
        )

        if(!value) {
            // A null count counts as zero. The check below is strict, so a count equal to the
            // maximum still passes.
            val numberOfTodosInProgress = VelvalioDatabase.getCountOfTodosInProgress() ?: 0L

            //Set a limit for number of todos in progress
            if(numberOfTodosInProgress > Constants.MAX_NUMBER_OF_TODO_INPROGRESS) {
                // Reloads first so the loading state is replaced, then reports the error and
                // returns without saving the change.
                fetchTodoData()
                withContext(Dispatchers.IO) {
                    setErrorMessage("How much is too much? One of life's greatest mysteries we suppose. However we decided 8 todos in progress is quite good enough. Finish something to add another?")
                }
                return
            }
        }

        // Saves, then reloads so the state shows the stored status.
        VelvalioDatabase.updateTodoStatusForTodo(updatedTodo)
        fetchTodoData()
    }

    private suspend fun fetchTodoInProgress(): List<Todo> {
        return VelvalioDatabase.getTodosForStatus(1)
    }

    private suspend fun fetchCompletedTodos(): List<Todo> {
        return VelvalioDatabase.getCompletedTodoByLimit()
    }
}
