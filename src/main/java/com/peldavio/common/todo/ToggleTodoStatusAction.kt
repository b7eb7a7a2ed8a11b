package com.peldavio.common.todo

import com.velvalio.shared.components.AddTodoComponent
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ToggleTodoStatusAction(
    private val scope: CoroutineScope,
    private val component: AddTodoComponent,
    private val todo: Todo
) : () -> Unit {
    override fun invoke() = updateStatus()

    fun updateStatus() {
        // Runs in a coroutine on Dispatchers.IO, so invoke returns at once; which status results
        // is left to updateTodoStatus.
        scope.launch(Dispatchers.IO) { component.updateTodoStatus(todo) }
    }
}
