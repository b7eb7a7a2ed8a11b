package com.peldavio.common.todo

import com.velvalio.shared.components.AddTodoComponent
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeleteTodoAction(
    private val scope: CoroutineScope,
    private val component: AddTodoComponent,
    private val todo: Todo
) : () -> Unit {
    override fun invoke() = deleteItem()

    fun deleteItem() {
        // Launched on Dispatchers.IO inside the given scope, so invoke returns before the delete
        // finishes.
        scope.launch(Dispatchers.IO) { component.deleteTodo(todo) }
    }
}
