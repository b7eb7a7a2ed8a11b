package com.peldavio.common.dasboard.bottomtabs.todo

import com.velvalio.shared.components.bottomtabcomponents.TodoComponent
import com.velvalio.shared.models.Todo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements lambda representing handling todo done status toggled by user
 */
internal class TodoUpdateLambda(
    private val scope: CoroutineScope,
    private val todoComponent: TodoComponent
) : (Boolean, Todo) -> Unit {
    override fun invoke(status: Boolean, todo: Todo) {
        // The update runs on the IO dispatcher inside the given scope, so it only starts while
        // that scope is active and may finish after invoke returns.
        scope.launch(Dispatchers.IO) {
            todoComponent.updateTodoStatus(todo, status)
        }
    }
}
