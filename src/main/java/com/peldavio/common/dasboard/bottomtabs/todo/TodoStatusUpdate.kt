package com.peldavio.common.dasboard.bottomtabs.todo

import com.velvalio.shared.components.bottomtabcomponents.TodoComponent
import com.velvalio.shared.models.Todo

import kotlinx.coroutines.CoroutineScope

internal class TodoStatusUpdate(
    private val todoComponent: TodoComponent,
    private val todo: Todo,
    private val value: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the component has applied the status that was captured when this object
        // was built.
        todoComponent.updateTodoStatus(this.todo, this.value)
    }
}
