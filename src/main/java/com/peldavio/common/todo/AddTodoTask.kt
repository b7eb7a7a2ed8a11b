package com.peldavio.common.todo

import com.velvalio.shared.components.AddTodoComponent

internal class AddTodoTask(
    private val component: AddTodoComponent,
    private val taskName: String
) {
    /**
     * Any exception from addTodo passes to the calling coroutine.
     */
    suspend fun execute() {
        component.addTodo(taskName)
    }
}
